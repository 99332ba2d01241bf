package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;

public class ScaleTitleView extends net.lucode.hackware.magicindicator.b.a.d.b_2 {
    private float minScale = 0.75f;//缩放起始值

    public ScaleTitleView(Context context) {
        super(context);
    }

    @Override
    public void a(int leftPosition, int totalCount, float leavePercent, boolean leftToRight) {
        super.a(leftPosition, totalCount, leavePercent, leftToRight);
        // Leaving: scale grows from minScale toward 1; with 0.75, leavePercent 0.5 gives 0.875.
        float scale = minScale + (1.0f - minScale) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void b(int leftPosition, int totalCount, float enterPercent, boolean leftToRight) {
        super.b(leftPosition, totalCount, enterPercent, leftToRight);
        // Entering: scale falls from 1 toward minScale; enterPercent 1 gives minScale.
        setScaleX((minScale - 1) * enterPercent + 1.0f);
        setScaleY((minScale - 1) * enterPercent + 1.0f);
    }

    public float getMinScale() {
        return this.minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
