/*
 * Formats the value text drawn above each bar by passing the value and 2 to
 * TextFormatUtils.formatPercent; the entry, data set index and view port are not used.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.callalio.hzhomework.teachers.tools.TextFormatUtils;

/**
 * 柱状图值
 */

public class DecimalValueFormatter implements IValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
        return TextFormatUtils.formatPercent(value, 2);
    }
}
