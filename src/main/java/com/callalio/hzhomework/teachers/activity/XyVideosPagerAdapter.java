/*
 * Backs the video ViewPager with two fixed pages that reuse the fragments the activity holds
 * rather than creating new ones.
 */
package com.callalio.hzhomework.teachers.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The two video tabs: excellent videos, then mini-class videos.
 */
final class XyVideosPagerAdapter extends FragmentPagerAdapter {

    private final XyVideosActivity activity;

    XyVideosPagerAdapter(XyVideosActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the mini-class fragment; getCount keeps positions to 0
        // and 1.
        return position == 0 ? activity.excellentFragment : activity.miniClassFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
