/*
 * Triggers the reading-test list's reload check when scrolling comes to rest with the last row
 * visible, unless the handler has set stopped.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener
{
    final ReadingTestListFragment fragment;

    LoadMoreScrollListener(ReadingTestListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        int half = visibleItemCount / 2;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // State 0 is SCROLL_STATE_IDLE. With 10 rows counting the footer, the check passes once
        // position 9 is the last visible one.
        if (scrollState == 0)
        {
            if (fragment.state.stopped)
                return;
            if (view.getLastVisiblePosition() == -1 + view.getCount())
                fragment.reloadIfNeeded();
        }
    }
}
