package com.callalio.hzhomework.teachers.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps WeakSpotFragment's tab on the chart page that the user swiped to.
 */
class ChartPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final WeakSpotFragment fragment;

    ChartPageChangeListener(WeakSpotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Page position and tab index are the same number, so tabs and pages must stay in the same
        // order.
        fragment.tabLayout.setCurrentTab(position);
    }
}
