/*
 * Stand-in for MPAndroidChart (not served by any registry here): only the members that FirstFragment calls.
 * The chart keeps the data and settings it is given and draws its data set's entries as bars (BarChart.onDraw).
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
