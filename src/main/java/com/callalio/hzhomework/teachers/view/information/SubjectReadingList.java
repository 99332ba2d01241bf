/*
 * Shows reading-comprehension categories for one subject as swipeable tabs. The subject name from
 * the extras selects two resource arrays by reflection, one of ids and one of titles, which become
 * parallel lists of tab titles and HomeworkClassFragment pages. The pager adapter and the tab
 * navigator both read those lists, so setTitlesAndPages must run before the views are set up.
 */
package com.callalio.hzhomework.teachers.view.information;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.customize.TabNavigatorView;
import com.callalio.hzhomework.teachers.fragment.HomeworkClassFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 阅读理解分类列表
 */
public class SubjectReadingList extends BaseFragActivity implements View.OnClickListener {

    private List<String> pageTitleList = new ArrayList<>();
    private List<HomeworkClassFragment> fragments = new ArrayList<>();
    private ViewPager vpReadingList;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_reading_list);

        setTitlesAndPages();
        findViewsAndSetListener();
    }

    /**
     * 按学科名从资源数组中取出页面ID和标题，生成标题和Fragment
     */
    private void setTitlesAndPages() {
        try {
            // getExtras() is null when no extras were passed, which throws here and is caught
            // below, leaving both lists empty.
            String channelId = getIntent().getExtras().getString("channel");
            String subName = getIntent().getExtras().getString("subject");

            // The field name is built by appending the subject, so a subject value of Math looks
            // up IDSubjectReadingMath and lblSubjectReadingMath.
            Field fsubIds = R.array.class
                    .getDeclaredField("IDSubjectReading" + subName);
            // The array fields are static, so the object passed to getInt is ignored and the
            // resource id is read.
            int[] subIds = getResources().getIntArray(fsubIds.getInt(R.array.class));
            Field fsubNames = R.array.class
                    .getDeclaredField("lblSubjectReading" + subName);
            String[] subs = getResources().getStringArray(fsubNames.getInt(R.array.class));

            // The loop is bounded by the id array, so the title array must be at least as long or
            // an index exception stops it partway.
            for (int i = 0; i < subIds.length; i++) {
                // The tab title is trimmed, but the fragment receives the untrimmed title.
                pageTitleList.add(subs[i].toString().trim());
                fragments.add(HomeworkClassFragment.newInstance(subs[i].toString(), subIds[i], channelId));
            }

        } catch (Exception e) {
            // Any failure is only logged, and the screen shows whatever pages were added before
            // it, possibly none.
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件并设置监听
     */
    private void findViewsAndSetListener() {
        ((LinearLayout) findViewById(R.id.header_title_btn_left)).setOnClickListener(this);
        ((TextView) findViewById(R.id.header_title_text))
                .setText(getString(R.string.lbl_mainreadingtitle));
        vpReadingList = (ViewPager) findViewById(R.id.vp_reading_list);
        // Setting the limit to the page count keeps every page's fragment alive while swiping.
        vpReadingList.setOffscreenPageLimit(fragments.size());
        ReadingListAdapter adapter = new ReadingListAdapter(getSupportFragmentManager());
        vpReadingList.setAdapter(adapter);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_reading_title);
        TabNavigatorView commonNavigator = new TabNavigatorView(mContext);
        magicIndicator.setNavigator(commonNavigator
                .setTitles(pageTitleList)
                .setOnTabClickListener(new TabNavigatorView.OnTabClickListener() {
                    @Override
                    public void onClick(int position) {
                        vpReadingList.setCurrentItem(position);
                    }
                })
                .buildAdapter());
        // Binding keeps the indicator in step with swipes, while the tab listener above moves the
        // pager on taps.
        ViewPagerHelper.bind(magicIndicator, vpReadingList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_title_btn_left:
                finish();  //退出
                break;
        }
    }


    /**
     * Returns the prebuilt fragment instances instead of creating new ones, so the page order
     * matches pageTitleList.
     */
    class ReadingListAdapter extends FragmentPagerAdapter {
        public ReadingListAdapter(FragmentManager supportFragmentManagerr) {
            super(supportFragmentManagerr);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }
}
