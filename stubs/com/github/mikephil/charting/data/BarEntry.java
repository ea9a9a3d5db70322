/* Stand-in for MPAndroidChart's BarEntry: a single bar's value and x index. */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
