/*
 * Pages the list forward. When scrolling stops with the last row in view, it advances the owner's
 * page number, shows loading and starts a load.
 */
package com.callalio.hzhomework.teachers.famouspaper;

import android.widget.AbsListView;

/**
 * Loads FamousExamListAty's next page when its list is scrolled to the end.
 */
class ScrollListener implements AbsListView.OnScrollListener {

    final FamousExamListAty owner;

    ScrollListener(FamousExamListAty owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only at rest on the last row, and only while the owner allows loading, has more to
        // load and has no load running, so repeated stops at the end cannot start two loads.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                && owner.canLoad && !owner.allLoaded && !owner.running) {
            // Incremented before loadData so that the request reads the new page number.
            owner.currentPage++;
            owner.showLoading();
            owner.loadData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
