/*
 * Stand-in for MPAndroidChart (not served by any registry here): only the members that FirstFragment calls.
 * The chart keeps the data and settings it is given and draws its data set's entries as bars (BarChart.onDraw).
 */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    private float axisMinimum;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }
}
