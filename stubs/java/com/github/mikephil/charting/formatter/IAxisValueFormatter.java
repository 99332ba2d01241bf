/*
 * Stand-in for MPAndroidChart's IAxisValueFormatter (com.github.mikephil.charting, not served),
 * written from the app's calls: the text of an axis's label at a value.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
