/*
 * Extends ViewPager so that swiping can be turned off with setScrollble; paging is on by default.
 */
package com.callalio.hzhomework.photosearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

//可禁止左右滑动的ViewPager
public class MyViewPager extends ViewPager {

    private boolean scrollable = true;

    public void setScrollble(boolean isScrollble){
        this.scrollable = isScrollble;
    }

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is off, the pager never intercepts, so child views still receive their
        // touches.
        if(scrollable){
            return super.onInterceptTouchEvent(ev);
        }else {
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is off, touches that reach the pager are consumed without changing pages.
        if(scrollable){
            return super.onTouchEvent(ev);
        }else {
            return true;
        }
    }

}
