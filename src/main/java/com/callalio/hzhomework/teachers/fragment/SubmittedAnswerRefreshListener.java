/*
 * Resets the submitted-answer list on pull-to-refresh and asks the fragment to load it again.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class SubmittedAnswerRefreshListener implements OnRefreshListener {
    final NotAppraiseFragment fragment;

    SubmittedAnswerRefreshListener(NotAppraiseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        fragment.layoutEmpty.setVisibility(View.GONE);
        // Data and adapter are dropped before initData, so nothing from the previous load is
        // reused.
        fragment.dataList = null;
        fragment.adapter = null;
        fragment.initData();
    }
}
