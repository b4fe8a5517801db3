// Stand-in for MPAndroidChart's BarData (not served by the registry): the data of a bar chart.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {

    public BarData(BarDataSet set) {
        super(set);
    }
}
