/* Stand-in for MPAndroidChart's BarDataSet: a labelled list of bar entries with their colours; the other drawing options are only stored. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {

    private final ArrayList<BarEntry> entries;
    private final String label;
    private boolean drawValues = true;
    private float barSpacePercent;
    private List<Integer> colors;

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

    /** One colour per bar, repeated when there are more bars than colours. */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** The colour of bar i, or the given default when none was set. */
    public int getColor(int i, int fallback) {
        return colors == null || colors.isEmpty() ? fallback : colors.get(i % colors.size());
    }
}
