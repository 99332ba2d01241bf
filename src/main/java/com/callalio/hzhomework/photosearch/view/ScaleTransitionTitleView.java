/*
 * Pager tab title that keeps the parent's color transition and also scales between minScale and
 * full size as its tab is entered or left.
 */
package com.callalio.hzhomework.photosearch.view;

import android.content.Context;

public class ScaleTransitionTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView {

    public ScaleTransitionTitleView(Context context) {
        super(context);
    }

    private float minScale = 0.75f;

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows linearly. With minScale 0.75, enterPercent 0.4 gives 0.75 + 0.25 * 0.4 = 0.85.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Shrinks from 1 toward minScale. leavePercent 0.4 gives 1 - 0.25 * 0.4 = 0.9.
        setScaleX((minScale - 1.0f) * leavePercent + 1.0f);
        setScaleY((minScale - 1.0f) * leavePercent + 1.0f);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        // Takes effect on the next enter or leave callback; the current scale is not recomputed.
        this.minScale = minScale;
    }
}
