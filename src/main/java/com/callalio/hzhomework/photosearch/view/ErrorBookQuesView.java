/*
 * A MyQuesView that shows question content but ignores all touch input.
 */
package com.callalio.hzhomework.photosearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ErrorBookQuesView extends MyQuesView{
    public ErrorBookQuesView(Context context) {
        super(context);
    }

    public ErrorBookQuesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorBookQuesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returning false without calling super means neither this view nor its page sees any touch,
     * so taps, scrolls and long presses are reported to the parent as unhandled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //不分发任何触摸事件
        return false;
    }

}
