/*
 * On each tap, forwards the fixed tag "E", the item list and the statistics entity stored at
 * construction to the host adapter's showOptionDialog.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.GetQuesStatisticsResult;

import java.util.List;

class QuesStatTabEClickListener implements View.OnClickListener {
    final QuesStatisticsAdapter host;
    final List items;
    final GetQuesStatisticsResult.DataEntity entity;

    QuesStatTabEClickListener(QuesStatisticsAdapter host, List items, GetQuesStatisticsResult.DataEntity entity) {
        this.host = host;
        this.items = items;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        host.showOptionDialog("E", items, entity);
    }
}
