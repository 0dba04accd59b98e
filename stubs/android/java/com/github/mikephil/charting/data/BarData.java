// Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart 2.x).
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The x labels and the one data set a BarChart shows.
 */
public class BarData {

    private final List<String> xVals;
    private final BarDataSet dataSet;
    private float valueTextSize = 9.0F;

    public BarData(List<String> xVals, BarDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }

    /**
     * Size of the value text above the bars, in dp.
     */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
