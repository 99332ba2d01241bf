/*
 * Shows one tab per article class, using the ClassNameInfo list, subject name, channel id and
 * start position passed in the intent. The list is sorted by its natural order, and each non-null
 * entry becomes a ClassifyReadingFragment built from its parsed class id plus the whole sorted
 * list. A TabPageIndicator is then bound to the pager. The pager is held in a public static field,
 * so every instance shares it and other classes can reach it.
 */
package com.callalio.hzhomework.teachers.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;

import com.viewpagerindicator.TabPageIndicator;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.FragmentAty;
import com.callalio.hzhomework.teachers.bean.ClassNameInfo;
import com.callalio.hzhomework.teachers.customize.TouchViewPager;
import com.callalio.hzhomework.teachers.fragment.ClassifyReadingFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文章分类
 */
public class SubjectReadingListClassify extends FragmentAty {
    List<String> classNames = new ArrayList<String>();
    List<ClassifyReadingFragment> classFragments = new ArrayList<ClassifyReadingFragment>();
    public static TouchViewPager viewPager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.moni_list_fragaty);

        // 初始化titles views
        initTitleViews();
        leftTitleLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        titleText.setText(getIntent().getStringExtra("SubjectName"));
        titleText.setVisibility(View.VISIBLE);
        // The extra must be a serialized list of ClassNameInfo, and ClassNameInfo must be
        // Comparable for the sort below.
        List<ClassNameInfo> classList = (ArrayList<ClassNameInfo>) getIntent().getSerializableExtra(
                "classNameList");
        String mChannelID = getIntent().getStringExtra("mChannelID");
        // 对classList排序
        Collections.sort(classList);

        for (ClassNameInfo clsBean : classList) {
            if (clsBean != null) {
                classNames.add(clsBean.getClassName().trim());
                // getClassID() must hold a decimal integer, otherwise parseInt throws
                // NumberFormatException here.
                classFragments.add(ClassifyReadingFragment
                        .newInstance(Integer.parseInt(clsBean.getClassID()),
                                classList, mChannelID, this));
            }
        }
        int position = getIntent().getIntExtra("position", 0);
        viewPager = (TouchViewPager) findViewById(R.id.moni_list_viewpager);
        ClassifyPagerAdapter mFragmentAdapter = new ClassifyPagerAdapter(this,
                getSupportFragmentManager());
        viewPager.setAdapter(mFragmentAdapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // Called after setAdapter so the index points at an existing page; for example, position 2
        // opens the third class after sorting.
        viewPager.setCurrentItem(position);
        bindTouchListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void bindTouchListener() {
        viewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the pager still handles swipes
                // as usual.
                return false;
            }
        });

    }
}
