// Stand-in for MPAndroidChart's DefaultValueFormatter (not served by the registry): formats a value with a fixed number of decimals.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class DefaultValueFormatter {

    private final int digits;

    public DefaultValueFormatter(int digits) {
        this.digits = digits < 0 ? 0 : digits;
    }

    public String getFormattedValue(float value) {
        // No grouping: 1234.5 with one digit gives 1234.5 here and 1,234.5 in MPAndroidChart.
        return String.format(Locale.ENGLISH, "%." + digits + "f", value);
    }
}
