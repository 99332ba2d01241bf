/*
 * Shows a grid of subjects and opens SubjectReadingList for the one tapped. getBasicData builds
 * the bean list from eleven icons, each paired by index with two string arrays, and
 * findViewsAndSetListener then hands that list to the grid adapter. A tap uses the grid position
 * as an index into the same list and passes the subject's name and tag as the channel and subject
 * extras.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.adapter.SubjectAdapter2;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.bean.InfoSubjectBean;
import com.callalio.hzhomework.teachers.view.information.SubjectReadingList;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseFragActivity implements View.OnClickListener {

    private Context mContext;

    private List<InfoSubjectBean> infoSubjectBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_information);

        // The list must be filled before findViewsAndSetListener hands it to the adapter.
        getBasicData();
        findViewsAndSetListener();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 得到基本数据
     */
    private void getBasicData() {
        // Icon i goes with name i and tag i, and the loop runs over the icon count, so both string
        // arrays need at least eleven entries or the loop throws ArrayIndexOutOfBoundsException.
        int[] icons = new int[]{
                R.drawable.front_common_icon,
                R.drawable.news_recommend_icon,
                R.drawable.reading_list_icon,
                R.drawable.head_news_icon,
                R.drawable.art_phil_icon,
                R.drawable.occupation_icon,
                R.drawable.cul_phil_icon,
                R.drawable.society_icon,
                R.drawable.econ_icon,
                R.drawable.history_icon,
                R.drawable.social_folk_icon
        };
        String[] subjectName = getResources().getStringArray(R.array.infomation_subject_name);
        String[] subjectTag = getResources().getStringArray(R.array.info_subject_tag);
        for (int i = 0; i < icons.length; i++) {
            InfoSubjectBean infoSubjectBean = new InfoSubjectBean(icons[i], subjectName[i], subjectTag[i]);
            infoSubjectBeanList.add(infoSubjectBean);
        }
    }

    /**
     * 找到控件并设置监听器
     */
    private void findViewsAndSetListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.new_knowledge));

        GridView informationSubject = findViewById(R.id.informationSubject);
        informationSubject.setOnItemClickListener((parent, v, position, id) -> skipToNextActivity(position));

        SubjectAdapter2 subjectAdapter = new SubjectAdapter2(mContext, infoSubjectBeanList);
        informationSubject.setAdapter(subjectAdapter);
    }

    /**
     * 跳转到下一个活动
     */
    private void skipToNextActivity(int position) {
        // The grid position is used directly as an index into the list given to the adapter, so
        // the two must keep the same order.
        InfoSubjectBean infoSubjectBean = infoSubjectBeanList.get(position);
        Intent intent = new Intent();
        intent.setClass(mContext, SubjectReadingList.class);

        intent.putExtra("channel", infoSubjectBean.getSubjectName());
        intent.putExtra("subject", infoSubjectBean.getTag());
        mContext.startActivity(intent);
    }
}
