package com.callalio.hzhomework.photosearch.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * The question that the pager shows becomes the current one, and the basket button follows it.
 */
class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    final TeacherSearchResultActivity activity;

    SearchPageChangeListener(TeacherSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes the shared static results, so the pager's pages must keep that
        // list's order.
        activity.currentQues = TeacherSearchResultActivity.searchResults.get(position);
        activity.updateCartButton();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
