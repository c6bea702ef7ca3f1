/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members the app calls. This view draws its LineData's data sets as lines (filled below when asked), with
 * the left axis' labels from its ValueFormatter and the grid; the whole data range is always in view.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    /**
     * The legend, description, right axis and x-axis labels are only held for the app to set.
     * onDraw draws none of them, unlike MPAndroidChart, which draws them all by default.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean touchEnabled = true;
    private boolean autoScaleMinMax;
    private float visibleXRangeMaximum = Float.MAX_VALUE;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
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

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /**
     * The flag is only stored: this view handles no touch gestures either way, unlike
     * MPAndroidChart, where it turns dragging, zooming and highlighting on or off.
     */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** With auto scaling the y range follows the data; without, it starts at zero. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        this.autoScaleMinMax = enabled;
    }

    /** Nothing less than the data's range is ever shown, so the minimum is always met. */
    public void setVisibleXRangeMinimum(float range) {
    }

    /** Shows at most the last range of x values. */
    public void setVisibleXRangeMaximum(float range) {
        this.visibleXRangeMaximum = range;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    /** The whole data range is always in view, so moving to x only redraws. */
    public void moveViewToX(float x) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data it draws nothing, whereas MPAndroidChart shows its no-data text.
        if (data == null || data.getXMax() < data.getXMin()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        float yMin = autoScaleMinMax ? data.getYMin() : Math.min(0f, data.getYMin());
        float yMax = Math.max(data.getYMax(), yMin + 1f);
        float left = getPaddingLeft() + (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? 48 * density : 0);
        float top = getPaddingTop() + 6 * density;
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom() - 6 * density;
        if (right <= left || bottom <= top) {
            return;
        }
        float xMin = Math.max(data.getXMin(), data.getXMax() - visibleXRangeMaximum);
        float xSpan = Math.max(data.getXMax() - xMin, 1f);
        int labels = axisLeft.getLabelCount();
        for (int i = 0; i < labels; i++) {
            float value = yMin + (yMax - yMin) * i / (labels - 1);
            float y = bottom - (bottom - top) * i / (labels - 1);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                paint.setStrokeWidth(density / 2);
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(value), getPaddingLeft(), y, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < xMin) {
                    continue;
                }
                float x = left + (right - left) * (e.getX() - xMin) / xSpan;
                float y = bottom - (bottom - top) * (e.getY() - yMin) / (yMax - yMin);
                if (line.isEmpty()) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            LineDataSet lineSet = set instanceof LineDataSet ? (LineDataSet) set : null;
            if (lineSet != null && lineSet.isDrawFilledEnabled() && lineSet.getFillDrawable() != null) {
                Path fill = new Path(line);
                Entry last = set.getEntryForIndex(set.getEntryCount() - 1);
                float firstX = Math.max(set.getEntryForIndex(0).getX(), xMin);
                fill.lineTo(left + (right - left) * (last.getX() - xMin) / xSpan, bottom);
                fill.lineTo(left + (right - left) * (firstX - xMin) / xSpan, bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                lineSet.getFillDrawable().setBounds((int) left, (int) top, (int) right, (int) bottom);
                lineSet.getFillDrawable().draw(canvas);
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(lineSet != null ? lineSet.getColor() : 0xFF000000);
            paint.setStrokeWidth((lineSet != null ? lineSet.getLineWidth() : 1f) * density);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
