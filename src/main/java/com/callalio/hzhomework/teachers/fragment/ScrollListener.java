/*
 * Loads the next page of HomeworkClassFragment's list when scrolling stops at the bottom and no
 * load is in progress.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
    final HomeworkClassFragment owner;

    ScrollListener(HomeworkClassFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int halfVisibleCount = visibleItemCount / 2;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滚动且已到列表底部时加载下一页
        if (scrollState == 0) {
            // NoticeListHandler sets this flag after end states such as "no more" or an error,
            // which blocks repeat requests.
            if (owner.state.isLoading) {
                return;
            }

            // getCount includes the footer, so with 20 rows plus the footer the count is 21, and a
            // last visible position of 20 starts the load.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {

                owner.refresh();
            }
        }

    }
}
