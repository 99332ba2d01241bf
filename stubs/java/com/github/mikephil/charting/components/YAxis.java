/*
 * Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting, not served), written from the
 * app's calls: a value axis beside the bars, its labels outside the chart's content.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    /** OUTSIDE_CHART, the only position, where the labels are drawn; nothing to keep. */
    public void setPosition(YAxisLabelPosition pos) {
    }
}
