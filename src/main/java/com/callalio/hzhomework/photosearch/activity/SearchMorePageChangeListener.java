/*
 * Tracks the page shown in the search-more pager by pointing selectedBean at the matching entry of
 * the static imageResults list. When the screen was opened from printing, it also posts the page
 * index as a RankHolder event.
 */
package com.callalio.hzhomework.photosearch.activity;

import androidx.viewpager.widget.ViewPager;

import app.model.RankHolder;

import de.greenrobot.event.EventBus;

/** 搜索结果浏览页面切换监听器 */
class SearchMorePageChangeListener implements ViewPager.OnPageChangeListener {
    final SearchMoreActivity activity;

    SearchMorePageChangeListener(SearchMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {}

    @Override
    public void onPageSelected(int i) {
        activity.selectedBean = SearchMoreActivity.imageResults.get(i);
        if (activity.isFromPrint) {
            EventBus.getDefault().post(new RankHolder(i));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {}
}
