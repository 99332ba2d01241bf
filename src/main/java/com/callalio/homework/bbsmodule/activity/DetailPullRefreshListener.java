/*
 * Pull-to-refresh callback for the reply list in BbsHomeDetailAty.
 */
package com.callalio.homework.bbsmodule.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull on the replies reloads them from the first page.
 */
final class DetailPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final BbsHomeDetailAty activity;

    DetailPullRefreshListener(BbsHomeDetailAty activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both counters are reset before loadReplies reads them. The scroll check's loadedCount ==
        // (pageIndex - 1) * pageSize then holds as 0 == 0.
        activity.pageIndex = 1;
        activity.loadedCount = 0;
        activity.loadReplies();
    }
}
