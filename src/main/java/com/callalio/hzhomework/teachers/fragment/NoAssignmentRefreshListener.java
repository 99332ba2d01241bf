/*
 * Restarts loading of the not-yet-assigned homework list when the user pulls to refresh.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 *
 * 未布置作业列表刷新监听
 */
class NoAssignmentRefreshListener implements OnRefreshListener {
    final NoAssignmentFragment fragment;

    NoAssignmentRefreshListener(NoAssignmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The empty view is hidden first so it does not stay on screen while the reload runs.
        fragment.binding.emptyView.setVisibility(View.GONE);
        fragment.loadNoAssignmentList();
    }
}
