// Stand-in for MPAndroidChart's ChartData (not served by the registry): holds the one data set a chart draws.
package com.github.mikephil.charting.data;

public class ChartData<S extends DataSet<?>> {

    private final S dataSet;

    public ChartData(S dataSet) {
        this.dataSet = dataSet;
    }

    public S getDataSet() {
        return dataSet;
    }

    public int getEntryCount() {
        return dataSet == null ? 0 : dataSet.getEntryCount();
    }
}
