/* Stand-in for MPAndroidChart's AxisBase: what one axis shows and how its labels read. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {
    boolean enabled = true;
    boolean drawGridLines = true;
    int labelCount = 6;
    IAxisValueFormatter formatter;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Stored only: no grid lines are drawn here, unlike MPAndroidChart.
     */
    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** force is accepted as MPAndroidChart does; the stand-in always spreads the labels evenly. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    /** The label of value: the formatter's text, or the value itself when none is set. */
    public String getFormattedValue(float value) {
        return formatter != null ? formatter.getFormattedValue(value, this) : String.valueOf(value);
    }
}
