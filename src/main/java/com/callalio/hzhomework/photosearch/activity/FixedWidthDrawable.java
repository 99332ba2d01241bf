/*
 * Supplies a ColorDrawable whose intrinsic width is always 10 dp, converted to pixels using the
 * context held by the owning PrintFullTextActivity.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.graphics.drawable.ColorDrawable;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

// 固有宽度固定为10dp的ColorDrawable
class FixedWidthDrawable extends ColorDrawable {
    final PrintFullTextActivity activity;

    FixedWidthDrawable(PrintFullTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIntrinsicWidth() {
        return UIUtil.dip2px(this.activity.context, 10.0D);
    }
}
