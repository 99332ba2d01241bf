package com.callalio.hzhomework.teachers.fragment;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A tab of WeakSpotFragment shows the chart page of the same index.
 */
class TabSelectListener implements OnTabSelectListener {
    final WeakSpotFragment fragment;

    TabSelectListener(WeakSpotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelect(int position) {
        fragment.viewPager.setCurrentItem(position);
    }

    /**
     * Reselecting does nothing, as the page of that index is already shown.
     */
    @Override
    public void onTabReselect(int position) {
    }
}
