/*
 * Stand-in for MPAndroidChart (not served by any registry here): only the members that FirstFragment calls.
 * The chart keeps the data and settings it is given. It draws one filled bar per entry of its data set, in the
 * data set's colour, side by side across its width, rising from the bottom in proportion to the entry's value
 * (0 at the bottom, the largest value at the top), and nothing while it has no data. No axes, labels, legend,
 * animation or touch: FirstFragment turns those off or never shows them.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private BarData data;
    private boolean fitBars;
    private boolean drawGridBackground = true;
    private final Paint barPaint = new Paint();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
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

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setFitBars(boolean fitBars) {
        this.fitBars = fitBars;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        BarDataSet dataSet = data.getDataSetByIndex(0);
        float largest = 0;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            largest = Math.max(largest, dataSet.getEntryForIndex(i).getY());
        }
        if (largest <= 0) {
            return;
        }
        barPaint.setColor(dataSet.getColor());
        float width = (float) getWidth() / dataSet.getEntryCount();
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            float top = getHeight() * (1 - dataSet.getEntryForIndex(i).getY() / largest);
            canvas.drawRect(i * width, top, (i + 1) * width, getHeight(), barPaint);
        }
    }
}
