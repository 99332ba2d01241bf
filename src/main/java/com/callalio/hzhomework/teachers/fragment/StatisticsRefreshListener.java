/*
 * On pull-to-refresh, hides the empty tip, drops the fragment's adapter reference and reloads the
 * statistics through the fragment's network-checked path.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class StatisticsRefreshListener implements OnRefreshListener {
    final StatisticsFragment fragment;

    StatisticsRefreshListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.emptyView.setVisibility(View.GONE);
        fragment.adapter = null;
        fragment.loadData();
    }
}
