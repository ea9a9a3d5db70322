/* Stand-in for MPAndroidChart's YAxis: only stores the settings the app makes; the stand-in BarChart draws no value axis. */
package com.github.mikephil.charting.components;

public class YAxis {

    public enum YAxisLabelPosition { INSIDE_CHART, OUTSIDE_CHART }

    private boolean drawGridLines;
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setPosition(YAxisLabelPosition pos) {
        position = pos;
    }
}
