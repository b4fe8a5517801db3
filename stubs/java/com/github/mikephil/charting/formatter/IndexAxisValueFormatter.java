// Stand-in for MPAndroidChart's IndexAxisValueFormatter (not served by the registry): maps an x index to its label.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter {

    private final String[] values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = values != null ? values.toArray(new String[0]) : new String[0];
    }

    public IndexAxisValueFormatter(String[] values) {
        this.values = values != null ? values.clone() : new String[0];
    }

    public String getFormattedValue(float value) {
        // Truncates, so 1.5 gives label 1 here and an empty string in MPAndroidChart.
        int index = (int) value;
        if (index < 0 || index >= values.length || values[index] == null) {
            return "";
        }
        return values[index];
    }
}
