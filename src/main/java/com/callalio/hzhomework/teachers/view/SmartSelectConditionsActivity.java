/*
 * Hosts the condition pickers for smart paper assembly. A ViewPager pages between a catalog
 * fragment and a knowledge-point fragment, and a MagicIndicator tab bar with titles from a string
 * array shows and switches between them. Tab taps and swipes stay in step through the tab click
 * listener and ViewPagerHelper.bind. The screen closes on the back button or on an EmptyBean
 * event.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.model.EmptyBean;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.customize.TabNavigatorView;
import com.callalio.hzhomework.teachers.fragment.CatalogFragment;
import com.callalio.hzhomework.teachers.fragment.KnowledgePointFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能组卷：'选择条件界面'
 */
public class SmartSelectConditionsActivity extends BaseFragActivity implements View.OnClickListener {

    /**
     * Paging is done with viewPager, and the magic indicator shows its page titles.
     */
    private ViewPager viewPager;
    private MagicIndicator tabIndicator;
    private Context context;
    /**
     * Catalog comes first and knowledge points second. The adapter reads this list by position, so
     * its order must match the titles in the array.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_intelligence_select_conditions);
        // initViews must run first, because initFragments uses the pager and the indicator it
        // finds.
        initViews();
        initFragments();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        //返回键
        LinearLayout backLL = (LinearLayout) findViewById(R.id.back_LL);
        backLL.setOnClickListener(this);
        //中间标题'title_qg_TV'
        TextView title_qg_TV = (TextView) findViewById(R.id.title_TV);
        title_qg_TV.setText(getString(R.string.select_conditions));
        tabIndicator = (MagicIndicator) findViewById(R.id.view_conditions_TPI);
        viewPager = (ViewPager) findViewById(R.id.view_conditions_TVP);//预先加载
        // A limit of 3 is more than the two pages, so both fragments stay created while swiping
        // between them.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Closes this screen once the drawn homework is saved (the preview posts EmptyBean).
     */
    public void onEvent(EmptyBean event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_LL:
                finish();
                break;
        }
    }

    /**
     * 初始化Fragments
     */
    private void initFragments() {
        //章节
        CatalogFragment catalogFragment = new CatalogFragment();
        //知识点
        KnowledgePointFragment knowledgePointFragment = new KnowledgePointFragment();
        //将Fragment添加到ViewPager中
        fragments.add(catalogFragment);
        fragments.add(knowledgePointFragment);
        ConditionsPagerAdapter viewPagerAdapter = new ConditionsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // The indicator is bound after the adapter is set, and takes its titles from the array.
        TabNavigatorView navigator = new TabNavigatorView(context);
        navigator.setTitlesFromArray(R.array.SmartSelectTitle)
                .setOnTabClickListener(position -> viewPager.setCurrentItem(position));
        tabIndicator.setNavigator(navigator.buildAdapter());
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    private class ConditionsPagerAdapter extends FragmentPagerAdapter {

        ConditionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, not from the tab titles.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances made in initFragments rather than new ones on each call.
            return fragments.get(position);
        }
    }

}
