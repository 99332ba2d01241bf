/*
 * Stand-in for Android-PullToRefresh's ListView (com.handmark.pulltorefresh, not served), written
 * from the app's calls: a list that refreshes when pulled down at its top or up at its end.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    protected boolean isVertical() {
        return true;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // The library also requires the first row's top edge to show.
        return list.getCount() == 0 || list.getFirstVisiblePosition() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        return list.getCount() == 0 || list.getLastVisiblePosition() == list.getCount() - 1;
    }
}
