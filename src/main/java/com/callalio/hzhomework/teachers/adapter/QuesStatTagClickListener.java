/*
 * Works like the fixed-tag option listeners, except that the caller supplies the tag string, so
 * one class serves any tag. Each tap passes that tag, the stored item list and the statistics
 * entity to showOptionDialog.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.GetQuesStatisticsResult;

import java.util.List;

class QuesStatTagClickListener implements View.OnClickListener {
    final QuesStatisticsAdapter host;
    final String tag;
    final List items;
    final GetQuesStatisticsResult.DataEntity entity;

    QuesStatTagClickListener(QuesStatisticsAdapter host, String tag, List items, GetQuesStatisticsResult.DataEntity entity) {
        this.host = host;
        this.tag = tag;
        this.items = items;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        host.showOptionDialog(tag, items, entity);
    }
}
