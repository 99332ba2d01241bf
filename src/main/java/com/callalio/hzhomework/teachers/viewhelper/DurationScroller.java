/*
 * Scroller subclass that makes every startScroll run for one fixed duration, held in a field that
 * setDuration can change. Every other override just calls the superclass, so flings and offset
 * computation behave as in Scroller.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    // 自定义的滚动动画时长
    private int duration = 1500;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void abortAnimation() {
        super.abortAnimation();
    }

    @Override
    public boolean computeScrollOffset() {
        return super.computeScrollOffset();
    }

    @Override
    public void extendDuration(int extend) {
        super.extendDuration(extend);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        super.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void setFinalX(int newX) {
        super.setFinalX(newX);
    }

    @Override
    public void setFinalY(int newY) {
        super.setFinalY(newY);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is ignored in favour of the field, so a request for 250
        // ms still runs for 1500 ms by default.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public int timePassed() {
        return super.timePassed();
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
