/*
 * Opens the host adapter's student list dialog with the fixed tag "C", the item list and entity
 * given at construction, and the boolean argument fixed to false.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.GetQuesStatisticsResult;

import java.util.List;

class QuesStatTabCFlagClickListener implements View.OnClickListener {
    final QuesStatisticsAdapter host;
    final List items;
    final GetQuesStatisticsResult.DataEntity entity;

    QuesStatTabCFlagClickListener(QuesStatisticsAdapter host, List items, GetQuesStatisticsResult.DataEntity entity) {
        this.host = host;
        this.items = items;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        host.showStudentListDialog("C", items, false, entity);
    }
}
