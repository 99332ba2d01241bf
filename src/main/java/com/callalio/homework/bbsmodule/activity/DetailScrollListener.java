/*
 * Scroll callback that decides when BbsHomeDetailAty fetches more replies.
 */
package com.callalio.homework.bbsmodule.activity;

import android.widget.AbsListView;

/**
 * Scrolled to the last reply: while every page so far was full, the next page loads.
 */
final class DetailScrollListener implements AbsListView.OnScrollListener {

    private final BbsHomeDetailAty activity;

    DetailScrollListener(BbsHomeDetailAty activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only when scrolling stops on the last row after a finished load, and the count so
        // far fills every page fetched. With pageSize 10 and pageIndex 3, loadedCount must be 20;
        // a short page, such as 17, stops paging.
        if (scrollState == SCROLL_STATE_IDLE && activity.dataLoaded
                && view.getLastVisiblePosition() == view.getCount() - 1
                && activity.loadedCount == (activity.pageIndex - 1) * activity.pageSize) {
            activity.loadReplies();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
