/*
 * Stand-in for MPAndroidChart's BarDataSet (com.github.mikephil.charting, not served), written from
 * the app's calls: the bars' entries with their label, colours, border width and the opacity of a
 * touched bar's shade.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Collections;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final String mLabel;
    private List<BarEntry> mValues;
    private List<Integer> mColors = Collections.singletonList(Color.rgb(140, 234, 255));
    private float mBarBorderWidth;
    private float mXMin, mXMax, mYMin, mYMax;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mLabel = label;
        setValues(yVals);
    }

    public void setValues(List<BarEntry> values) {
        mValues = values;
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        // A null list throws here; the library's data set takes null as no entries.
        for (BarEntry e : values) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /** In dp; 0 draws no border. */
    public void setBarBorderWidth(float width) {
        mBarBorderWidth = width;
    }

    /** The shade of a touched bar, 0 (unseen) to 255; this stand-in shades none (see BarChart). */
    public void setHighLightAlpha(int alpha) {
    }

    /** Entries' icons (this stand-in's entries have none). */
    public void setDrawIcons(boolean enabled) {
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    @Override
    public List<Integer> getColors() {
        return mColors;
    }

    @Override
    public float getBarBorderWidth() {
        return mBarBorderWidth;
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }
}
