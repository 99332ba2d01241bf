/*
 * Click listener for the D row of a single-choice question's statistics: it hands that option's
 * students and question to the adapter's option dialog.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.GetQuesStatisticsResult;

import java.util.List;

/**
 * 选项D，标签点击后的监听类
 */
class OptionDClickListener implements View.OnClickListener {
    final QuesStatisticsAdapter adapter;
    final List students;
    final GetQuesStatisticsResult.DataEntity entity;

    OptionDClickListener(QuesStatisticsAdapter adapter, List students, GetQuesStatisticsResult.DataEntity entity) {
        this.adapter = adapter;
        this.students = students;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // Routes through showOptionDialog, which always asks for the wrong-only view.
        adapter.showOptionDialog("D", students, entity);
    }
}
