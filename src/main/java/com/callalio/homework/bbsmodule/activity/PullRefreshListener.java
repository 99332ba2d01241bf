package com.callalio.homework.bbsmodule.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull on the topic list reloads it from the first page.
 */
final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final BbsHomeAty activity;

    PullRefreshListener(BbsHomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page 1 makes the success listener clear the list instead of appending, so a refresh
        // never shows topics twice.
        activity.pageIndex = 1;
        // Reset with the page so the scroll check, loadedCount == (pageIndex - 1) * pageSize,
        // holds again: 0 == 0 * pageSize.
        activity.loadedCount = 0;
        activity.loadTopics();
    }
}
