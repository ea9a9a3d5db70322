/* Stand-in for MPAndroidChart's XAxis: only stores the settings the app makes; the stand-in BarChart always draws its labels under the bars. */
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition { BOTTOM }

    private boolean drawGridLines;
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setPosition(XAxisPosition pos) {
        position = pos;
    }
}
