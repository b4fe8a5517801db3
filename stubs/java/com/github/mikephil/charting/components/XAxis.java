// Stand-in for MPAndroidChart's XAxis (not served by the registry): holds the formatter for the x labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis {

    private IndexAxisValueFormatter valueFormatter;

    public void setValueFormatter(IndexAxisValueFormatter f) {
        this.valueFormatter = f;
    }

    public IndexAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
