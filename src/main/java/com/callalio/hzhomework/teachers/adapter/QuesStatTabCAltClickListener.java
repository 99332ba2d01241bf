/*
 * Opens the host adapter's option dialog with the fixed tag "C", passing the item list and
 * statistics entity given at construction; it holds no other state.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.GetQuesStatisticsResult;

import java.util.List;

class QuesStatTabCAltClickListener implements View.OnClickListener {
    final QuesStatisticsAdapter host;
    final List items;
    final GetQuesStatisticsResult.DataEntity entity;

    QuesStatTabCAltClickListener(QuesStatisticsAdapter host, List items, GetQuesStatisticsResult.DataEntity entity) {
        this.host = host;
        this.items = items;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        host.showOptionDialog("C", items, entity);
    }
}
