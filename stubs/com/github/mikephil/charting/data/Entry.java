/* Stand-in for MPAndroidChart's Entry: one value and the x index it belongs to. */
package com.github.mikephil.charting.data;

public class Entry {

    private float val;
    private final int xIndex;

    Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public void setVal(float val) {
        this.val = val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
