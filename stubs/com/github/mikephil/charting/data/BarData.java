/* Stand-in for MPAndroidChart's BarData: the x labels and the bar data sets shown by the stand-in BarChart. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarData {

    private final ArrayList<String> xVals;
    private final ArrayList<BarDataSet> dataSets;

    public BarData(ArrayList<String> xVals, ArrayList<BarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    /** Read by the stand-in BarChart. */
    public ArrayList<String> getXVals() {
        return xVals;
    }

    /** Read by the stand-in BarChart. */
    public ArrayList<BarDataSet> getDataSets() {
        return dataSets;
    }
}
