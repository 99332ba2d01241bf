/*
 * Stand-in for MPAndroidChart's IBarDataSet (com.github.mikephil.charting, not served), written
 * from the app's calls: what a bar chart reads of a data set to draw its bars.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {

    String getLabel();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The colour of the bar of that index (the colours taken in turn). */
    int getColor(int index);

    List<Integer> getColors();

    float getBarBorderWidth();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
