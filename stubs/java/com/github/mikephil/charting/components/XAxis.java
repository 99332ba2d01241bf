/*
 * Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting, not served), written from the
 * app's calls: the axis under the bars, whose labels may be turned.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private float mLabelRotationAngle;

    /** BOTTOM, the only position, where the axis is drawn; nothing to keep. */
    public void setPosition(XAxisPosition pos) {
    }

    /** Degrees, clockwise; a negative angle turns the labels up to the left. */
    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }
}
