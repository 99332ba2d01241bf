/*
 * Shows one subject's reading tests split by class into tabs, opening at a chosen tab. The extras
 * supply the title, a serializable list of ClassNameInfo, a channel id and the starting position.
 * The list is sorted by ClassNameInfo's own ordering, and each non-null entry adds a tab title and
 * a ReadingTestListFragment to parallel lists. The pager adapter and the tab navigator both read
 * these lists.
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

import com.callalio.hzhomewok.basemodule.bean.ClassNameInfo;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.customize.TabNavigatorView;
import com.callalio.hzhomework.teachers.fragment.ReadingTestListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * @describe 阅读理解三级按类型列表界面
 */
public class SubjectReadingListClassify extends BaseFragActivity implements View.OnClickListener {


    private List<String> pagerTitleList = new ArrayList<>();
    private List<ReadingTestListFragment> fragments = new ArrayList<>();
    private ViewPager vpReadingList;
    private Context mContext;
    private int defaultPosition ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_list);
        mContext = this;
        ((LinearLayout) findViewById(R.id.header_title_btn_left)).setOnClickListener(this);
        ((TextView) findViewById(R.id.header_title_text)).setText(getIntent().getStringExtra("SubjectName")); //设置标题
        // This extra is required, because the sort below needs a non-null list.
        List<ClassNameInfo> classNameList = (ArrayList<ClassNameInfo>) getIntent().getSerializableExtra("classNameList"); //class和pageTitle、fragment数据对
        String channelID = getIntent().getStringExtra("mChannelID");  //频道id

        // 数据排序  数据填充
        Collections.sort(classNameList);
        for (ClassNameInfo info : classNameList) {
            if (info != null) {
                pagerTitleList.add(info.getClassName().trim());
                fragments.add(
                        ReadingTestListFragment.newInstance(Integer.parseInt(info.getClassID()),channelID));
            }
        }
        // The position indexes the sorted, null-filtered pages, so callers must compute it in that
        // order.
        defaultPosition = getIntent().getIntExtra("position",0);

        vpReadingList = (ViewPager) findViewById(R.id.vp_reading_list);
        // Every class page stays in memory while swiping between tabs.
        vpReadingList.setOffscreenPageLimit(fragments.size());
        ReadingListAdapter adapter = new ReadingListAdapter(getSupportFragmentManager());
        vpReadingList.setAdapter(adapter);
        initMagicIndicator();
    }


    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_reading_title);
        TabNavigatorView commonNavigator = new TabNavigatorView(mContext);
        magicIndicator.setNavigator(commonNavigator
                .setTitles(pagerTitleList)
                .setOnTabClickListener(new TabNavigatorView.OnTabClickListener() {
                    @Override
                    public void onClick(int position) {
                        vpReadingList.setCurrentItem(position);
                    }
                })
                .buildAdapter());
        ViewPagerHelper.bind(magicIndicator, vpReadingList);
        // This is called after binding so the indicator's page listener sees the initial selection
        // and highlights the matching tab.
        vpReadingList.setCurrentItem(defaultPosition);  //设置默认显示位置
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_title_btn_left:  //退出
                finish();
                break;
        }
    }

    /**
     * 页面适配器
     */
    class ReadingListAdapter extends FragmentPagerAdapter {

        /**
         * Serves the prebuilt fragments in the same sorted order as pagerTitleList.
         */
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
