package com.callalio.hzhomework.photosearch.activity;

import android.graphics.drawable.ColorDrawable;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * Indicator drawable whose width is UIUtil.dip2px with the activity context and 20.0.
 */
class TeacherTabIndicatorDrawable extends ColorDrawable {

    final TeacherSearchResultActivity activity;

    TeacherTabIndicatorDrawable(TeacherSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIntrinsicWidth() {
        return UIUtil.dip2px(activity.context, 20.0);
    }
}
