/*
 * Pager title view that keeps the superclass's color transition and also scales itself between
 * minScale and full size as the pager scrolls. onEnter grows the title toward 1 and onLeave
 * shrinks it toward minScale, each driven by the scroll percent the indicator passes in.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;

public class ScaleTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView {
    /**
     * Scale of a fully unselected title; a new value takes effect on the next onEnter or onLeave
     * call, not at once.
     */
    private float minScale = 0.75f;//缩放起始值

    public ScaleTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int leftPosition, int totalCount, float enterPercent, boolean leftToRight) {
        // The superclass call keeps the color transition, and the scaling is applied after it.
        super.onEnter(leftPosition, totalCount, enterPercent, leftToRight);
        // Entering: scale grows from minScale toward 1; with 0.75, enterPercent 0.5 gives 0.875.
        float scale = minScale + (1.0f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int leftPosition, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(leftPosition, totalCount, leavePercent, leftToRight);
        // Leaving: scale falls from 1 toward minScale; leavePercent 1 gives minScale.
        setScaleX((minScale - 1) * leavePercent + 1.0f);
        setScaleY((minScale - 1) * leavePercent + 1.0f);
    }

    public float getMinScale() {
        return this.minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
