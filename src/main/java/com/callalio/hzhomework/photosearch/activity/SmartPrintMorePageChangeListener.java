/*
 * Keeps SmartPrintMoreActivity's currentQuestion equal to the question at the selected page's
 * index in the activity's questions list. Scroll events are ignored.
 */
package com.callalio.hzhomework.photosearch.activity;

import androidx.viewpager.widget.ViewPager;

/** The question of the selected page is the one that is printed. */
class SmartPrintMorePageChangeListener implements ViewPager.OnPageChangeListener {
    final SmartPrintMoreActivity activity;

    SmartPrintMorePageChangeListener(SmartPrintMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {}

    @Override
    public void onPageSelected(int i) {
        // The page index is used directly as the list index, so the questions list must match the
        // pager's pages in order.
        activity.currentQuestion = activity.questions.get(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {}
}
