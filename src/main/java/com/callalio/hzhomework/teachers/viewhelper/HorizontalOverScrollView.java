/*
 * View built on XyWebView2 that allows over-scroll only for purely horizontal movement. The one-
 * and two-argument constructors chain down to the three-argument one, passing a fixed default
 * style value.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalOverScrollView extends XyWebView2 {
    public HorizontalOverScrollView(Context context) {
        this(context, null);
    }

    public HorizontalOverScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, -0x49609);
    }

    public HorizontalOverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        //当竖直方向的位移为0时才允许有根据手指运动的过度滚动
        if (deltaY != 0) {
            // Any vertical component cancels the whole over-scroll, including its horizontal part,
            // by returning false without calling the superclass.
            return false;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
