/*
 * Labels y axis values as whole percentages; the int cast truncates, so 37.8 shows "37%".
 */
package com.callalio.hzhomework.teachers.viewhelper;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * 百分比Y轴
 */

public class PercentAxisFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return (int) value + "%";
    }
}
