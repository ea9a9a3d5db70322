/* Stand-in for MPAndroidChart's BarChart: a plain View that draws one solid bar per entry in its data set's colour, scaled to the largest value, with its x label underneath; no animation, zoom or legend. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class BarChart extends View {

    private BarData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private OnChartValueSelectedListener listener;
    private final Paint barPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * In this stub no value text is drawn at all, whereas MPAndroidChart draws each bar's value on
     * the chart.
     */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    /**
     * The description is ignored in this stub, unlike MPAndroidChart, which draws it on the chart.
     */
    public void setDescription(String desc) {
    }

    public void setDrawMarkerViews(boolean enabled) {
    }

    /**
     * This stub never zooms, unlike MPAndroidChart, where this setting enables two-finger pinch
     * zoom.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getXVals().isEmpty()) {
            return;
        }
        int slots = data.getXVals().size();
        int sets = data.getDataSets().size();
        float slot = getWidth() / (float) slots;
        float labelHeight = textPaint.getTextSize() * 1.5f;
        float chartHeight = getHeight() - labelHeight;
        float max = 0f;
        for (int i = 0; i < sets; i++) {
            for (BarEntry e : data.getDataSets().get(i).getEntries()) {
                max = Math.max(max, e.getVal());
            }
        }
        for (int i = 0; i < sets; i++) {
            float barWidth = slot * 0.8f / sets;
            for (BarEntry e : data.getDataSets().get(i).getEntries()) {
                if (e.getXIndex() < 0 || e.getXIndex() >= slots || max <= 0f || e.getVal() <= 0f) {
                    continue;
                }
                float left = e.getXIndex() * slot + slot * 0.1f + i * barWidth;
                float top = chartHeight - chartHeight * e.getVal() / max;
                barPaint.setColor(data.getDataSets().get(i).getColor(e.getXIndex(), Color.rgb(51, 153, 204)));
                canvas.drawRect(left, top, left + barWidth, chartHeight, barPaint);
            }
        }
        for (int x = 0; x < slots; x++) {
            canvas.drawText(data.getXVals().get(x), x * slot + slot / 2, getHeight() - labelHeight / 4, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || data == null || data.getXVals().isEmpty()) {
            return true;
        }
        int slots = data.getXVals().size();
        int index = Math.min(slots - 1, Math.max(0, (int) (event.getX() / (getWidth() / (float) slots))));
        for (int i = 0; i < data.getDataSets().size(); i++) {
            for (BarEntry e : data.getDataSets().get(i).getEntries()) {
                if (e.getXIndex() == index) {
                    if (listener != null) {
                        listener.onValueSelected(e, i, new Highlight(index, i));
                    }
                    return true;
                }
            }
        }
        if (listener != null) {
            listener.onNothingSelected();
        }
        return true;
    }
}
