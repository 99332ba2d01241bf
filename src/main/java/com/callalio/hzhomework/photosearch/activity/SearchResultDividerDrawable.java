/*
 * Provides a blank drawable whose intrinsic width is 10 dp, about 20 px at density 2, used as the
 * gap between tabs on the search-result screen.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.graphics.drawable.ColorDrawable;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/** Tab栏间距控制 */
class SearchResultDividerDrawable extends ColorDrawable {
    final SearchResultActivity activity;

    SearchResultDividerDrawable(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIntrinsicWidth() {
        return UIUtil.dip2px(activity.context, 10);
    }
}
