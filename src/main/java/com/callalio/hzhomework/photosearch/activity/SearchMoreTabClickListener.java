/*
 * Moves the search-more question pager to the tapped tab's index, so tab and page indices must
 * match one to one.
 */
package com.callalio.hzhomework.photosearch.activity;

import ui.indicator.TabIndicatorBuilder;

/** Tab栏点击事件监听器 */
class SearchMoreTabClickListener implements TabIndicatorBuilder.OnTabClickListener {
    final SearchMoreActivity activity;

    SearchMoreTabClickListener(SearchMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int index) {
        activity.quesPager.setCurrentItem(index);
    }
}
