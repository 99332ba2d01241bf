/*
 * Tab click handler that moves the SmartPrintMoreActivity's viewPager to the page at the tapped
 * index.
 */
package com.callalio.hzhomework.photosearch.activity;

import ui.indicator.TabIndicatorBuilder;

class SmartPrintTabListener implements TabIndicatorBuilder.OnTabClickListener {

    final SmartPrintMoreActivity activity;

    SmartPrintTabListener(SmartPrintMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int index) {
        activity.viewPager.setCurrentItem(index);
    }
}
