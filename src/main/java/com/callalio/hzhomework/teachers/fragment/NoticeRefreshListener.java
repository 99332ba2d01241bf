package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i_2;
import com.scwang.smartrefresh.layout.g.e_2;

/**
 * Pull-to-refresh and load-more callbacks for the notice list.
 */
class NoticeRefreshListener implements e_2
{
    final NoticeListFragment fragment;

    NoticeRefreshListener(NoticeListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull i_2 refreshLayout)
    {
        // Advances to the next page; the callback appends without clearing.
        fragment.pageIndex = (1 + fragment.pageIndex);
        fragment.loadNotices(false);
    }

    @Override
    public void onRefresh(i_2 refreshLayout)
    {
        fragment.emptyView.setVisibility(View.GONE);
        // A refresh restarts at page 1 and the callback clears the old notices.
        fragment.pageIndex = 1;
        fragment.loadNotices(true);
    }
}
