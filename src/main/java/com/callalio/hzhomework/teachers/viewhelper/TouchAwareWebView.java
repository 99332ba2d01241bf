/*
 * XyWebView2 that asks its ancestors to stop intercepting touches on every touch event, so
 * enclosing scrolling or paging views don't take its gestures.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchAwareWebView extends XyWebView2 {

    public TouchAwareWebView(Context context) {
        this(context, null);
    }

    public TouchAwareWebView(Context context, AttributeSet attrs) {
        // Passes the same style attribute value as XyWebView2's two-argument constructor.
        this(context, attrs, -300553);
    }

    public TouchAwareWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
