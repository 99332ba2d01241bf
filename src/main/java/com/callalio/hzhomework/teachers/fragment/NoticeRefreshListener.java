/*
 * Turns pull-to-refresh and load-more gestures into notice loads. A refresh hides the empty view,
 * resets to page 1 and replaces the rows; a load-more asks for the next page and appends it.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class NoticeRefreshListener implements OnRefreshLoadMoreListener
{
    final NoticeListFragment fragment;

    NoticeRefreshListener(NoticeListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout)
    {
        // The page is advanced before the request, so the first load-more after a refresh asks for
        // page 2.
        fragment.pageIndex = (1 + fragment.pageIndex);
        fragment.loadNotices(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        fragment.emptyView.setVisibility(View.GONE);
        fragment.pageIndex = 1;
        fragment.loadNotices(true);
    }
}
