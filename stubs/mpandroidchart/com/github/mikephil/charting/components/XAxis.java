/*
 * Stand-in for MPAndroidChart (not served by any registry here): only the members that FirstFragment calls.
 * The chart keeps the data and settings it is given and draws its data set's entries as bars (BarChart.onDraw).
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis extends ComponentBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private int labelCount;
    private boolean forceLabels;
    private IndexAxisValueFormatter valueFormatter;
    private float labelRotationAngle;
    private XAxisPosition position = XAxisPosition.TOP;

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void removeAllLimitLines() {
        // This stand-in keeps no limit lines.
    }

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public void setPosition(XAxisPosition pos) {
        position = pos;
    }
}
