/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a
 * bar chart view. Only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Draws each entry as a bar from the bottom, scaled to the highest, with its x-axis label below. */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean touchEnabled = true;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing is drawn here, whereas MPAndroidChart draws its no-data text.
        if (data == null) {
            return;
        }
        float max = 0;
        int count = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                max = Math.max(max, entry.getY());
                count = Math.max(count, (int) entry.getX() + 1);
            }
        }
        if (count == 0) {
            return;
        }
        float labelHeight = labelPaint.getTextSize() * 1.5f;
        float chartHeight = getHeight() - labelHeight;
        float slot = getWidth() / (float) count;
        for (BarDataSet set : data.getDataSets()) {
            barPaint.setColor(set.getColor());
            for (BarEntry entry : set.getEntries()) {
                float left = entry.getX() * slot + slot * 0.15f;
                float top = max <= 0 ? chartHeight : chartHeight - chartHeight * entry.getY() / max;
                canvas.drawRect(left, top, left + slot * 0.7f, chartHeight, barPaint);
            }
        }
        // Labels are drawn only when a formatter has been set; in MPAndroidChart the axis falls
        // back to a default formatter, so labels always appear.
        if (xAxis.getValueFormatter() != null) {
            for (int i = 0; i < count; i++) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(i), i * slot + slot / 2, getHeight() - labelPaint.descent(), labelPaint);
            }
        }
    }
}
