/* Stand-in for MPAndroidChart's BarDataSet: a labelled list of bar entries; the drawing options are only stored. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarDataSet {

    private final ArrayList<BarEntry> entries;
    private final String label;
    private boolean drawValues = true;
    private float barSpacePercent;

    public BarDataSet(ArrayList<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** Read by the stand-in BarChart to draw the bars. */
    public ArrayList<BarEntry> getEntries() {
        return entries;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public int getStackSize() {
        return 1;
    }

    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }
}
