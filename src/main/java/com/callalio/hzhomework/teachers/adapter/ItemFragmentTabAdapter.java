/*
 * Serves a list of BaseFragment pages to a view pager in list order; it matches FragmentTabAdapter
 * except that the list is typed to BaseFragment and each page is returned as a plain Fragment.
 */
package com.callalio.hzhomework.teachers.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.callalio.hzhomework.teachers.base.BaseFragment;

import java.util.List;

public class ItemFragmentTabAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments;

    public ItemFragmentTabAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // The caller's list is kept, not copied, so changes to it show after notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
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
