/*
 * Turns pull-to-refresh and load-more gestures into paged record loads on the owning fragment.
 */
package app.photosearch.print;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class RefreshListener implements OnRefreshLoadMoreListener {

    RefreshListener(SearchRecordFragment owner) {
        this.owner = owner;
    }

    final SearchRecordFragment owner;

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load more goes to the next page before loading, for example page 2 becomes 3.
        owner.pageIndex++;
        owner.loadRecords();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh goes back to page 1, so pages are numbered from 1.
        owner.pageIndex = 1;
        owner.loadRecords();
    }
}
