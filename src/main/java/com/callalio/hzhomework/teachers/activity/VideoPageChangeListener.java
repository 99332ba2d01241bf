package com.callalio.hzhomework.teachers.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * A swipe to the other video tab marks that tab as chosen.
 */
final class VideoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final XyVideosActivity activity;

    VideoPageChangeListener(XyVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is the excellent-video tab and any other page is the mini-class tab, matching the
        // order in XyVideosPagerAdapter.
        if (position == 0) {
            activity.selectExcellentTab();
        } else {
            activity.selectMiniClassTab();
        }
    }
}
