/*
 * Forwards the pull-to-refresh and load-more gestures of a SmartRefreshLayout to a
 * KPointListFragment, setting or advancing its pageIndex before calling loadKPoints.
 */
package com.callalio.hzhomework.teachers.fragment;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.callalio.hzhomework.teachers.bean.GetClassKPointListResult;

import java.util.List;

class KPointRefreshListener implements OnRefreshLoadMoreListener {
    final KPointListFragment owner;

    /**
     * 初始化
     * @param owner
     */
    KPointRefreshListener(KPointListFragment owner) {
        this.owner = owner;
    }

    // ==IMPLEMENTED INTERFACES

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        List<GetClassKPointListResult.DataBean> kPoints = owner.kPoints;
        // With nothing loaded yet, load-more acts like a refresh: page 1 and loadKPoints(true).
        if (kPoints == null || kPoints.isEmpty()) {
            owner.pageIndex = 1;
            owner.loadKPoints(true);
        } else {
            // pageIndex is advanced before the call, so loadKPoints reads the new value.
            owner.pageIndex++;
            owner.loadKPoints(false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        owner.pageIndex = 1;
        owner.loadKPoints(true);
    }
}
