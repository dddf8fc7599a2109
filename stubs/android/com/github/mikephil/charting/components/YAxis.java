/* Stand-in for MPAndroidChart's YAxis (MPAndroidChart is not served here). */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    /**
     * Ignored here; MPAndroidChart draws INSIDE_CHART labels within the chart.
     */
    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }
}
