package com.callalio.hzhomework.photosearch.activity;

import android.graphics.drawable.ColorDrawable;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * Fixed-width indicator drawable; its width comes from UIUtil.dip2px with the activity context and 20.0.
 */
class SmartPrintTabDrawable extends ColorDrawable {

    final SmartPrintMoreActivity activity;

    SmartPrintTabDrawable(SmartPrintMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIntrinsicWidth() {
        return UIUtil.dip2px(activity.context, 20.0);
    }
}
