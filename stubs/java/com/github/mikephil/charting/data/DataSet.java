// Stand-in for MPAndroidChart's DataSet (not served by the registry): a labelled list of entries with colours and drawing options.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class DataSet<E extends Entry> {

    private final List<E> entries;
    private final String label;
    /**
     * The list starts empty, so charts fall back to Chart.DEFAULT_COLOR, unlike MPAndroidChart,
     * whose data sets start with one colour.
     */
    private List<Integer> colors = new ArrayList<Integer>();
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private DefaultValueFormatter valueFormatter;

    public DataSet(List<E> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<E>();
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors != null ? colors : new ArrayList<Integer>();
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setValueFormatter(DefaultValueFormatter f) {
        this.valueFormatter = f;
    }

    public DefaultValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public E getEntryForIndex(int i) {
        return entries.get(i);
    }

    public String getLabel() {
        return label;
    }
}
