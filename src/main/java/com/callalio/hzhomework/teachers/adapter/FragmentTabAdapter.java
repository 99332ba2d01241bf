/*
 * Serves a list of fragments to a view pager in list order, with FragmentStatePagerAdapter saving
 * and restoring the state of pages it drops.
 */
package com.callalio.hzhomework.teachers.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // POSITION_NONE: pages are always rebuilt on data change
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

}
