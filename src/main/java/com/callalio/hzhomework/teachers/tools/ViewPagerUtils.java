/*
 * Changes how long a ViewPager's page scroll takes by swapping its private Scroller through
 * reflection.
 */
package com.callalio.hzhomework.teachers.tools;

import android.view.animation.AccelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.teachers.viewhelper.DurationScroller;

import java.lang.reflect.Field;

/**
 * ViewPager工具类
 */

public class ViewPagerUtils {

    public static void setPagerScrollSpeed(ViewPager pager, int duration) {
        try {
            // Replaces the pager's mScroller field with a DurationScroller that uses an
            // AccelerateInterpolator, then sets the duration on it.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            // 即可拿到mScroller对象
            mScroller.setAccessible(true);
            DurationScroller scroller = new DurationScroller(pager.getContext(),
                    new AccelerateInterpolator());
            mScroller.set(pager, scroller);
            scroller.setDuration(duration);
        } catch (Exception e) {
            // If the field lookup or assignment fails, the error is printed and the pager keeps
            // its own scroller.
            e.printStackTrace();
        }
    }
}
