// Stand-in for com.github.mikephil.charting.data.BarDataSet (MPAndroidChart 2.x).
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The bars of one series and its legend label. Bars are drawn in the library's default colour.
 */
public class BarDataSet {

    private final List<BarEntry> yVals;
    private final String label;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<BarEntry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }
}
