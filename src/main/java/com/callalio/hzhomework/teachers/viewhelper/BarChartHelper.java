/*
 * Configures an MPAndroidChart bar chart for percentage scores and fills it with one data set.
 * setupChart styles the x axis with a label formatter, fixes the left y axis to 0–100 with percent
 * labels, hides the right axis and sets up the legend. It then calls updateBarData and starts the
 * animation. updateBarData either replaces the entries of the chart's existing first data set or
 * builds a new data set in which bars below 40 are red. Each bar's x position is its index in
 * values, so labels and values line up index by index.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarChartHelper {
    public static void setupChart(BarChart barChart, List<String> labels, List<Float> values, String chartName, float labelCount, Integer color) {
        LabelAxisFormatter labelAxisFormatter = new LabelAxisFormatter(labels);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  // 底部显示
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps axis labels on whole numbers, so each bar index maps to one entry of
        // labels through LabelAxisFormatter.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(labelAxisFormatter);
        // The labelCount argument is used here as the x axis text size.
        xAxis.setTextSize(labelCount);

        /** Loading the left YAxis with values */
        // 设置左侧 y 轴
        YAxis leftYAxis = barChart.getAxisLeft();
        PercentAxisFormatter formatter = new PercentAxisFormatter();
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // The fixed 0 to 100 range matches the percent labels and does not adapt to the data.
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisMaximum(100f);
        leftYAxis.setValueFormatter(formatter);
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setDrawAxisLine(true);
        leftYAxis.setDrawLabels(true);


        YAxis rightYAxis = barChart.getAxisRight();
        rightYAxis.setEnabled(false);
        // Tilts the x labels by 60 degrees; the extra bottom offset set below adds space under the
        // chart.
        barChart.getXAxis().setLabelRotationAngle(-60);

        Legend barChartLegend = barChart.getLegend();
        barChartLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        barChartLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        barChartLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        barChartLegend.setDrawInside(false);
        barChartLegend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        barChartLegend.setForm(Legend.LegendForm.SQUARE);
        barChartLegend.setXOffset(0.0f);
        barChartLegend.setTextSize(16f);
        barChartLegend.setYOffset(-2f);


        // Data is set after the axes and legend are configured, so fitBars and the animation below
        // act on it.
        updateBarData(barChart, values, chartName, color);
        barChart.setExtraBottomOffset(5);
        barChart.setExtraTopOffset(1);

        barChart.setFitBars(true);  // 使圆柱宽度自适应X轴
        // Animates the bars growing over 1500 ms, which also redraws the chart with the new data.
        barChart.animateY(1500);
    }

    private static void updateBarData(BarChart barChart, List<Float> values, String chartName, Integer color) {
        // Builds one entry per value at x = index, with a parallel color list: for values [35, 80]
        // the bars get Color.RED and color.
        ArrayList<BarEntry> BARENTRY = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0, size = values.size(); i < size; i++) {
            BARENTRY.add(new BarEntry(i, values.get(i)));
            if (values.get(i) < 40) {
                colors.add(Color.RED);
            } else {
                colors.add(color);
            }
        }
        BarDataSet barDataSet;
        // If the chart already holds data, the entries of its first data set are swapped, and both
        // notify calls make the data and the chart recompute their ranges before the next draw.
        // Otherwise a new data set is built with the per-bar colors.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            barDataSet = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            barDataSet.setValues(BARENTRY);
            barDataSet.setBarBorderWidth(1.0f);
            barDataSet.setHighLightAlpha(0);
            barDataSet.setDrawIcons(false);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            barDataSet = new BarDataSet(BARENTRY, chartName);
            barDataSet.setBarBorderWidth(1.0f);
            barDataSet.setHighLightAlpha(0);
            barDataSet.setColors(colors);

            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // A bar width of 0.5 of the unit spacing between indexes leaves a half-unit gap
            // between neighbouring bars.
            data.setBarWidth(0.5f);
            data.setValueFormatter(new DecimalValueFormatter());
            barChart.setData(data);
        }
    }


}
