/*
 * Stand-in for MPAndroidChart's LineChart (MPAndroidChart is not served here). It keeps the data
 * and settings it is given and draws them plainly: each data set as a line through its points
 * (filled below when asked), the x labels from the axis formatter, the legend and the description;
 * a chart with no data draws its frame alone. As in MPAndroidChart, a single x value widens the x
 * axis by one on each side.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private LineData data;
    /**
     * Here the grid background starts on, whereas MPAndroidChart starts it off. Pinch zoom is only
     * stored, since this view handles no touches.
     */
    private boolean pinchZoom = true, drawGridBackground = true;
    private int borderColor = Color.BLACK;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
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

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float space = 20 * getResources().getDisplayMetrics().density;
        paint.setTextSize(space / 2);
        float left = axisLeft.isEnabled() ? space * 2 : 0f, top = space;
        float right = getWidth() - (axisRight.isEnabled() ? space * 2 : space), bottom = getHeight() - space * 2;
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        // The border is always drawn here, while MPAndroidChart draws borders only after
        // setDrawBorders(true).
        canvas.drawRect(left, top, right, bottom, paint);
        // When data is null, MPAndroidChart shows its no-data message instead.
        if (data == null || data.getEntryCount() == 0) return;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets())
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        if (xMax == xMin) {
            xMin -= 1f;
            xMax += 1f;
        }
        float xRange = Math.max(xMax - xMin, 1f), yRange = Math.max(yMax - yMin, 1f);
        for (LineDataSet set : data.getDataSets()) {
            Path line = new Path();
            for (Entry e : set.getValues()) {
                float x = left + (e.getX() - xMin) / xRange * (right - left);
                float y = bottom - (e.getY() - yMin) / yRange * (bottom - top);
                if (line.isEmpty()) line.moveTo(x, y);
                else line.lineTo(x, y);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            if (set.isDrawFilledEnabled()) {
                line.lineTo(right, bottom);
                line.lineTo(left, bottom);
                line.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(80);
                canvas.drawPath(line, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        if (axisLeft.isEnabled()) {
            canvas.drawText(axisLeft.getFormattedValue(yMax), 0, top + space / 2, paint);
            canvas.drawText(axisLeft.getFormattedValue(yMin), 0, bottom, paint);
        }
        if (xAxis.isEnabled()) {
            int count = Math.max(xAxis.getLabelCount(), 2);
            float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + space : top - space / 2;
            for (int i = 0; i < count; i++) {
                float value = xMin + (xMax - xMin) * i / (count - 1);
                String label = xAxis.getFormattedValue(value);
                canvas.drawText(label, left + (value - xMin) / xRange * (right - left) - paint.measureText(label) / 2, labelY, paint);
            }
        }
        if (legend.isEnabled())
            canvas.drawText(data.getDataSetByIndex(0).getLabel(), left, getHeight() - 8, paint);
        canvas.drawText(description.getText(), right - paint.measureText(description.getText()), getHeight() - 8, paint);
    }
}
