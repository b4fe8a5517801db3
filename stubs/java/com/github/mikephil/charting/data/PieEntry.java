// Stand-in for MPAndroidChart's PieEntry (not served by the registry): one slice's value (x = 0, y = value).
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(0f, value);
    }
}
