package com.callalio.hzhomework.photosearch.activity;

import android.graphics.drawable.ColorDrawable;

import net.lucode.hackware.magicindicator.b.b_2;

/**
 * Fixed-width indicator drawable; its width comes from b_2.a with the activity context and 20.0.
 */
class SmartPrintTabDrawable extends ColorDrawable {

    final SmartPrintMoreActivity activity;

    SmartPrintTabDrawable(SmartPrintMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIntrinsicWidth() {
        return b_2.a(activity.context, 20.0);
    }
}
