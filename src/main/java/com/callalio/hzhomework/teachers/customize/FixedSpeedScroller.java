/*
 * Replaces a paging view's scroller so that every scroll takes one duration, 250 ms unless
 * setDuration changes it. Both forms of startScroll drop whatever duration the caller passes.
 */
package com.callalio.hzhomework.teachers.customize;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A ViewPager's scroller whose page changes all take the set duration.
 */
public class FixedSpeedScroller extends Scroller {

    private int duration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        // The caller's duration, which a pager works out from the scroll distance, is ignored in
        // favour of the fixed one.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
