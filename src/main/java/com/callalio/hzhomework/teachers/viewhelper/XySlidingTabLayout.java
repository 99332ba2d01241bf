package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A tab strip over a ViewPager, one tab per page title, whose tab clicks can be held back: with a
 * pre-switch listener set, a click on another tab only asks that listener, which switches with
 * setCurrentTab when it agrees. The tab select listener hears each page that becomes current.
 */
public class XySlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public interface PreSwitchListener {
        void onPreSwitch(int position);
    }

    LinearLayout tabsContainer;
    ViewPager viewPager;
    PreSwitchListener preSwitchListener;
    private OnTabSelectListener tabSelectListener;

    public XySlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A HorizontalScrollView takes a single direct child, so all tabs go into this one row.
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer);
    }

    /**
     * The pager must already have its adapter, or getAdapter() would throw here. Each call
     * registers this layout with the pager again.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // The tabs are rebuilt from scratch, one per page, titled by the adapter.
        tabsContainer.removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(30, 20, 30, 20);
            tab.setOnClickListener(new TabClickListener(this));
            tabsContainer.addView(tab);
        }
        // Marks the page that is current now, because onPageSelected fires only on a change.
        showSelected(viewPager.getCurrentItem());
    }

    /**
     * Goes through the pager, so the highlight and the tab select listener follow from
     * onPageSelected, like a swipe would.
     */
    public void setCurrentTab(int position) {
        viewPager.setCurrentItem(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabSelectListener = listener;
    }

    public void setOnPreSwitchListener(PreSwitchListener listener) {
        preSwitchListener = listener;
    }

    /**
     * Tab i matches page i, because the tabs were added in page order.
     */
    private void showSelected(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            // Colours are set directly rather than through a state list: blue for the selected
            // tab, dark gray for the rest.
            tab.setTextColor(i == position ? Color.rgb(0x1e, 0x88, 0xe5) : Color.DKGRAY);
        }
    }

    /**
     * Heard for every page change, whether it comes from a tab, a swipe or setCurrentTab.
     */
    @Override
    public void onPageSelected(int position) {
        showSelected(position);
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelect(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
