/*
 * Pager adapter that shows a fixed list of fragments in a ViewPager by attaching their views
 * directly, and that also listens to page changes. The constructor registers the adapter and the
 * listener on the pager, so creating the adapter wires everything up. instantiateItem adds a
 * fragment to the manager on first use and puts its view into the pager, while destroyItem only
 * removes the view. On each selection it calls onPause and onResume on the fragments directly and
 * forwards events to an optional PageChangeCallback.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Fragment和ViewPager的适配器
 */
public class FragmentViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    /**
     * Index of the page treated as current; it starts at 0, so the first selection pauses fragment
     * 0.
     */
    private int currentPosition = 0;
    private PageChangeCallback pageListener;

    public FragmentViewPagerAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments) {
        this.fragments = fragments;
        this.fragmentManager = fm;
        this.viewPager = viewPager;
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is detached and the fragment stays added, so a later instantiateItem skips
        // the add and reattaches the same view.
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) { // 如果未被添加，则进行添加
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The fragment is added without a container id and tagged with its class's simple
            // name; its view is placed into the pager by hand below.
            fragmentTransaction.add(fragment, fragment.getClass().getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
            // Runs the add at once so the fragment's view exists before getView() is read on the
            // next lines.
            fragmentManager.executePendingTransactions();
        }

        // A view that still has a parent is already in the container, and adding it a second time
        // would throw IllegalStateException.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView()); // 为viewpager增加布局
        }


        // The fragment's view serves as the page key, which is why isViewFromObject compares by
        // identity.
        return fragment.getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The lifecycle callbacks are invoked by hand here, and the new fragment is resumed only
        // if it is already added.
        fragments.get(this.currentPosition).onPause();  // 调用切换前Fragment的onPause()
        if (fragments.get(position).isAdded()) {
            fragments.get(position).onResume();         // 调用切换后Fragment的onResume()
        }
        currentPosition = position;
        if (pageListener != null) {
            pageListener.onSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onScrollStateChanged(state);
        }
    }

    /**
     * Base class whose methods do nothing; callers override only the events they need.
     */
    static class PageChangeCallback {
        public void onScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onSelected(int position) {
        }

        public void onScrollStateChanged(int state) {
        }
    }
}
