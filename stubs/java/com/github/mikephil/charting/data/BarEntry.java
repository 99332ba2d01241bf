/*
 * Stand-in for MPAndroidChart's BarEntry (com.github.mikephil.charting, not served), written from
 * the app's calls: one bar's value at its x position.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
