/*
 * Pull-to-refresh for SubmittedStudentFragment: hides loadingLayout, drops the stored list and
 * adapter, then calls loadList.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class SubmittedStudentRefreshListener implements OnRefreshListener {
    final SubmittedStudentFragment owner;

    SubmittedStudentRefreshListener(SubmittedStudentFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        owner.loadingLayout.setVisibility(View.GONE);
        // Setting these fields to null doesn't detach the adapter from the list view, so old rows
        // stay until SubmittedStudentCallback sets a new adapter or null.
        owner.dataList = null;
        owner.adapter = null;
        owner.loadList();
    }
}
