package com.callalio.hzhomework.photosearch.activity;

import android.graphics.drawable.ColorDrawable;

import net.lucode.hackware.magicindicator.b.b_2;

/**
 * Indicator drawable whose width is b_2.a with the activity context and 20.0.
 */
class TeacherTabIndicatorDrawable extends ColorDrawable {

    final TeacherSearchResultActivity activity;

    TeacherTabIndicatorDrawable(TeacherSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIntrinsicWidth() {
        return b_2.a(activity.context, 20.0);
    }
}
