package com.callalio.homework.bbsmodule.activity;

import android.widget.AbsListView;

/**
 * Scrolled to the last topic: while every page so far was full, the next page loads.
 */
final class TopicScrollListener implements AbsListView.OnScrollListener {

    private final BbsHomeAty activity;

    TopicScrollListener(BbsHomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only when idle at the last row and every page so far was full. With pageSize 10
        // and pageIndex 3, 20 loaded fetches page 3; 17 means page 2 was the last.
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1
                && activity.loadedCount == (activity.pageIndex - 1) * activity.pageSize) {
            activity.loadTopics();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
