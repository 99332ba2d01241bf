/*
 * Provides a blank drawable whose intrinsic width is 20 dp, about 40 px at density 2, used as the
 * gap between tabs on the smart-print screen.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.graphics.drawable.ColorDrawable;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/** Tab栏间距控制 */
class SmartPrintDividerDrawable extends ColorDrawable {
    final SmartPrintActivity activity;

    SmartPrintDividerDrawable(SmartPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIntrinsicWidth() {
        return UIUtil.dip2px(activity.context, 20);
    }
}
