// Stand-in for MPAndroidChart's LineChart (not served): draws its line data sets, the left axis's limit
// lines and the marker of the selected value inside the content area; shows at most the visible x range
// from the lowest visible x on; a tap selects the nearest entry. The shortened members the code calls:
// a(AxisDependency) the transformer, h() notifyDataSetChanged, a(x) moveViewToX, a(x, dataSetIndex)
// highlightValue, b(l, t, r, b) setViewPortOffsets, a(durationX, durationY) animateXY.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import util.animation.ChartAnimator;
import util.chartutils.AxisTransformer;
import util.chartutils.ChartViewport;
import util.dataprovider.ChartDataProvider;
import util.renderer.AxisRendererBase;
import util.renderer.DataRendererBase;

public class LineChart extends Chart<LineData> implements ChartDataProvider {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final ChartViewport viewPortHandler = new ChartViewport();
    private final AxisTransformer transformer = new AxisTransformer(viewPortHandler);
    private final ChartAnimator animator = new ChartAnimator(this);
    private DataRendererBase renderer = new DataRendererBase(this, animator, viewPortHandler);
    private AxisRendererBase leftAxisRenderer = new AxisRendererBase(viewPortHandler, axisLeft, transformer);
    private MarkerView marker;
    private float xMin, xMax;
    private float visibleXRangeMaximum;
    private float lowestVisibleX;
    private boolean drawBorders, pinchZoom, scaleEnabled = true, autoScaleMinMax, doubleTapToZoom = true,
            dragDeceleration = true, dragEnabled = true, highlightPerDrag = true, drawGridBackground;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        offsetLeft = offsetTop = offsetRight = offsetBottom = 15f;
    }

    @Override
    public void setData(LineData data) {
        super.setData(data);
        h();
    }

    public void h() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        // Only the left axis gets the data range here, while MPAndroidChart computes the ranges of
        // both y axes.
        axisLeft.dataMin = Float.MAX_VALUE;
        axisLeft.dataMax = -Float.MAX_VALUE;
        if (mData != null) {
            for (LineDataSet set : mData.getDataSets()) {
                if (set.getEntryCount() == 0) continue;
                xMin = Math.min(xMin, set.getXMin());
                xMax = Math.max(xMax, set.getXMax());
                axisLeft.dataMin = Math.min(axisLeft.dataMin, set.getYMin());
                axisLeft.dataMax = Math.max(axisLeft.dataMax, set.getYMax());
            }
        }
        if (xMin > xMax) xMin = xMax = axisLeft.dataMin = axisLeft.dataMax = 0f;
        lowestVisibleX = Math.max(lowestVisibleX, xMin);
        invalidate();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public ChartViewport getViewPortHandler() {
        return viewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public DataRendererBase getRenderer() {
        return renderer;
    }

    public void setRenderer(DataRendererBase renderer) {
        this.renderer = renderer;
    }

    public void setRendererLeftYAxis(AxisRendererBase renderer) {
        leftAxisRenderer = renderer;
    }

    @Override
    public AxisTransformer a(YAxis.AxisDependency axis) {
        return transformer;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    public float getLowestVisibleX() {
        return lowestVisibleX;
    }

    public void a(float x) {
        lowestVisibleX = x;
        invalidate();
    }

    public void a(float x, int dataSetIndex) {
        LineDataSet set = mData == null || dataSetIndex >= mData.getDataSets().size() ? null : mData.a(dataSetIndex);
        Entry entry = null;
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == x) entry = set.getEntryForIndex(i);
        }
        highlight = entry == null ? null : new Highlight(x, dataSetIndex);
        if (selectionListener != null) {
            if (entry == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(entry, highlight);
        }
        invalidate();
    }

    /**
     * Viewport offsets and extra offsets set the same fields here, while MPAndroidChart adds extra
     * offsets to the offsets it computes itself.
     */
    public void b(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void a(int durationX, int durationY) {
        animator.animateXY(durationX, durationY);
    }

    /**
     * These flags are stored and never read, since this stub has no drag, zoom or scale gestures
     * and draws no borders or grid background, unlike MPAndroidChart.
     */
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setAutoScaleMinMaxEnabled(boolean enabled) { autoScaleMinMax = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setDragDecelerationEnabled(boolean enabled) { dragDeceleration = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDrag = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    private void prepare() {
        viewPortHandler.setChartDimens(getWidth(), getHeight(), offsetLeft, offsetTop, offsetRight, offsetBottom);
        float range = xMax - xMin;
        float start = xMin;
        if (visibleXRangeMaximum > 0f && range > visibleXRangeMaximum) {
            start = Math.max(xMin, Math.min(lowestVisibleX, xMax - visibleXRangeMaximum));
            range = visibleXRangeMaximum;
        }
        lowestVisibleX = start;
        transformer.prepareMatrix(start, range, axisLeft.u(), axisLeft.getAxisMaximum() - axisLeft.u());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawNoData(canvas)) return;
        prepare();
        // Only the left axis's limit lines are drawn, while MPAndroidChart also draws axis lines,
        // grid lines, labels and the legend.
        if (axisLeft.limitLinesBehindData) leftAxisRenderer.drawLimitLines(canvas);
        int save = canvas.save();
        canvas.clipRect(viewPortHandler.contentRect());
        renderer.drawData(canvas);
        canvas.restoreToCount(save);
        if (!axisLeft.limitLinesBehindData) leftAxisRenderer.drawLimitLines(canvas);
        if (highlight != null && marker != null) {
            LineDataSet set = mData.a(highlight.getDataSetIndex());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() != highlight.getX()) continue;
                float[] p = {e.getX(), e.getY()};
                transformer.pointValuesToPixel(p);
                // refreshContent is never called before the marker is drawn, unlike in
                // MPAndroidChart, so the marker's views keep their old content.
                marker.draw(canvas, p[0], p[1]);
            }
        }
        drawDescription(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that ends selects the entry nearest by x alone, with no distance limit, while
        // MPAndroidChart also clears the selection when the same value is tapped again.
        if (!highlightPerTap || mData == null || event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float best = Float.MAX_VALUE;
        int bestSet = -1;
        float bestX = 0f;
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            LineDataSet set = mData.a(s);
            for (int i = 0; set.highlightEnabled && i < set.getEntryCount(); i++) {
                float[] p = {set.getEntryForIndex(i).getX(), 0f};
                transformer.pointValuesToPixel(p);
                if (Math.abs(p[0] - event.getX()) < best) {
                    best = Math.abs(p[0] - event.getX());
                    bestSet = s;
                    bestX = set.getEntryForIndex(i).getX();
                }
            }
        }
        if (bestSet >= 0) a(bestX, bestSet);
        return true;
    }
}
