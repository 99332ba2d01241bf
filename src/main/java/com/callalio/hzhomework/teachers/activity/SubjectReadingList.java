/*
 * Builds one tab per reading category for the subject passed in the intent, each tab backed by a
 * SubjectReadingFragment. loadSubjectData finds two resource ids by reflection on ResourceArrays,
 * reads the category id array and the label array, and pairs them by index into titles and
 * fragments. initTabs then binds a pager adapter and a TabPageIndicator. loadSubjectData has to
 * run first, because initTabs sizes the offscreen page limit from fragments.
 */
package com.callalio.hzhomework.teachers.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.viewpagerindicator.TabPageIndicator;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.ResourceArrays;
import com.callalio.hzhomework.teachers.base.FragmentAty;
import com.callalio.hzhomework.teachers.customize.TouchViewPager;
import com.callalio.hzhomework.teachers.fragment.SubjectReadingFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

// 篇目列表
public class SubjectReadingList extends FragmentAty implements View.OnClickListener {
    List<String> titles = new ArrayList<String>();
    List<SubjectReadingFragment> fragments = new ArrayList<SubjectReadingFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.moni_list_fragaty);
        loadSubjectData();
        initTabs();
    }


    private void initTabs() {
        initTitleViews();
        leftTitleLayout.setOnClickListener(this);
        titleText.setText(getString(R.string.information_list));
        titleText.setVisibility(View.VISIBLE);
        SubjectReadingPagerAdapter mFragmentAdapter = new SubjectReadingPagerAdapter(this,
                getSupportFragmentManager());
        TouchViewPager mViewPager = (TouchViewPager) findViewById(R.id.moni_list_viewpager);
        // A limit equal to the page count keeps every category page alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(mFragmentAdapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mViewPager);
    }

    private void loadSubjectData() {
        try {

            // getExtras() must be non-null and hold "channel" and "subject"; otherwise the
            // exception is caught below and no tabs are built.
            String channel = this.getIntent().getExtras().getString("channel");
            String subject = this.getIntent().getExtras().getString("subject");
            // 类别id
            String fieldName = "IDSubjectReading" + subject;
            Field field = ResourceArrays.class.getDeclaredField(fieldName);
            // The object passed to getInt is ignored because the field is static.
            int[] idsSub = this.getResources().getIntArray(field.getInt(ResourceArrays.class));
            // 类别名称
            String fieldName1 = "lblSubjectReading" + subject;
            Field field1 = ResourceArrays.class.getDeclaredField(fieldName1);
            String[] lblSubArray = this.getResources()
                    .getStringArray(field1.getInt(ResourceArrays.class));
            // Ids and labels are paired by index; a label array shorter than the id array throws
            // partway through, and the catch keeps the pairs already added.
            for (int i = 0; i < idsSub.length; i++) {
                titles.add(lblSubArray[i].toString().trim());
                fragments.add(SubjectReadingFragment
                        .newInstance(lblSubArray[i].toString(), idsSub[i], channel, this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {// 完成控制点击事件的代码
            case R.id.basic_btn_title_left_layout:// 普通按钮单击事件
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



}
