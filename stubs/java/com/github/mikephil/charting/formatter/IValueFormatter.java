/*
 * Stand-in for MPAndroidChart's IValueFormatter (com.github.mikephil.charting, not served), written
 * from the app's calls: the text of a value drawn over its bar.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
