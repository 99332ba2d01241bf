/*
 * A ViewPager whose swiping can be switched off and which records the x coordinate of the latest
 * ACTION_DOWN. While isflaging is false, interception and touch handling both return false, so
 * swipes leave the page unchanged; the down position is still recorded and read with getDownX.
 */
package com.callalio.hzhomework.teachers.customize;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述：可禁止滑动并记录按下位置的ViewPager
 */
public class TouchViewPager extends ViewPager {

    public TouchViewPager(Context context) {
        super(context);
    }

    public TouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float downX = 0f;
    /**
     * Starts true, so paging works until setIsflaging(false) is called.
     */
    private boolean isflaging =true;
    public void setIsflaging(boolean isflaging) {
        this.isflaging = isflaging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isIntercept = false;
        // An IllegalArgumentException from the parent's interception is swallowed, leaving
        // isIntercept false so the child view keeps the event.
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
            }
            if (!isflaging) {
                isIntercept = isflaging;
            } else {
                isIntercept = super.onInterceptTouchEvent(event);
            }
        } catch (IllegalArgumentException e) {
        }
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isflaging) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public float getDownX(){
        return downX;
    }

}
