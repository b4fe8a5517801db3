/*
 * Turns plain lists into MPAndroidChart data sets and hands them to bar and pie charts, and each
 * method redraws its chart at once. setBgBarChart reuses setBarChartData with every value set to
 * max and with values and highlighting off, which gives a row of equal bars under the same labels.
 * The empty pie gives the pie chart a neutral full circle when there is nothing to show.
 */
package com.valrira.quickestmiddlecomposition.utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fills the statistics charts.
 */
public class ChartUtils {

    /**
     * One whole slice in the no-data colour, which cannot be selected.
     */
    public static void setEmptyPieChart(PieChart chart, int color) {
        List<PieEntry> entries = new ArrayList<>();
        // One entry of any positive value fills the whole circle; its number is never drawn
        // because values are turned off below.
        entries.add(new PieEntry(1f));
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(Collections.singletonList(color));
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(false);
        // Clears a selection left over from earlier data before the set that cannot be highlighted
        // replaces it.
        chart.highlightValue(null);
        chart.setData(new PieData(dataSet));
        chart.invalidate();
    }

    /**
     * The background chart: one full-height bar per label, all of value max, in the given colours.
     */
    public static void setBgBarChart(BarChart chart, List<String> labels, List<Integer> colors, float max) {
        List<Float> values = new ArrayList<>();
        // Adds one max per label, so the background has as many bars as the x-axis has labels; an
        // empty label list gives an empty data set.
        for (int i = 0; i < labels.size(); i++) {
            values.add(max);
        }
        setBarChartData(chart, labels, values, 0, null, colors, false, false);
    }

    /**
     * One bar per value, bar i under label i; values drawn with decimals digits when drawValues.
     */
    public static void setBarChartData(BarChart chart, List<String> labels, List<Float> values, int decimals,
                                       String label, List<Integer> colors, boolean drawValues, boolean highlightEnabled) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            // x is the index i, which IndexAxisValueFormatter maps back to labels.get(i); for
            // example, values {3, 5} under labels {"Mon", "Tue"} put a bar of 3 at x 0 labelled
            // Mon.
            entries.add(new BarEntry(i, values.get(i)));
        }
        // A null label becomes "", the set's legend text.
        BarDataSet dataSet = new BarDataSet(entries, label == null ? "" : label);
        dataSet.setColors(colors);
        dataSet.setDrawValues(drawValues);
        // decimals is the digit count after the point; for example, 2 draws 3.5 as 3.50.
        dataSet.setValueFormatter(new DefaultValueFormatter(decimals));
        dataSet.setHighlightEnabled(highlightEnabled);
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        chart.setData(new BarData(dataSet));
        // invalidate makes the chart redraw at once with the new data.
        chart.invalidate();
    }

    /**
     * One slice per value in the colour of the same index.
     */
    public static void setPieChartData(PieChart chart, List<Float> values, List<Integer> colors,
                                       boolean drawValues, boolean highlightEnabled) {
        List<PieEntry> entries = new ArrayList<>();
        for (Float value : values) {
            entries.add(new PieEntry(value));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setDrawValues(drawValues);
        dataSet.setHighlightEnabled(highlightEnabled);
        chart.setData(new PieData(dataSet));
        chart.invalidate();
    }
}
