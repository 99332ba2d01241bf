/*
 * Stand-in for Android-PullToRefresh's ViewPager (com.handmark.pulltorefresh, not served),
 * written from the app's calls: a pager that refreshes when pulled past its first or last page.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        ViewPager pager = new ViewPager(context);
        pager.setId(android.R.id.list);
        return pager;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getCurrentItem() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        PagerAdapter adapter = getRefreshableView().getAdapter();
        // No adapter counts as ready here; the library returns false then.
        return adapter == null || getRefreshableView().getCurrentItem() == adapter.getCount() - 1;
    }
}
