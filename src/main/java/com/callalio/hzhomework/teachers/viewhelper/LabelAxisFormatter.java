/*
 * Turns x axis positions into text by looking up labels by index.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * 标签X轴
 */

public class LabelAxisFormatter implements IAxisValueFormatter {
    private List<String> labels;

    public LabelAxisFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        // The float position is truncated, so 2.7 shows labels.get(2); an index below 0 or at or
        // past the size, such as -1 or 5 with three labels, falls back to the first label.
        if (index < 0 || index >= labels.size()) {
            value = 0f;
        }
        return labels.get((int) value);
    }
}
