// Stand-in for MPAndroidChart's Chart (not served): the view that holds the data, the description, the
// legend, the selected value and its listener, shared by LineChart and PieChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected String noDataText = "No chart data available.";
    protected OnChartValueSelectedListener selectionListener;
    protected Highlight highlight;
    protected boolean highlightPerTap = true;
    protected float offsetLeft, offsetTop, offsetRight, offsetBottom;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        this.mData = data;
        highlight = null;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        this.mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void highlightValues(Highlight[] highs) {
        // Only the first highlight is kept and the rest are dropped, unlike MPAndroidChart, which
        // keeps the whole array.
        highlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    /** True when there is something to draw; otherwise the no-data text is drawn. */
    protected boolean drawNoData(Canvas canvas) {
        // Data with no data sets also counts as no data here, while MPAndroidChart shows the
        // no-data text only when the data is null.
        if (mData != null && !mData.getDataSets().isEmpty()) return false;
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
        return true;
    }

    protected void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled()) return;
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(mDescription.getTextSize());
        canvas.drawText(mDescription.text(), getWidth() - offsetRight - mDescription.getXOffset(),
                getHeight() - offsetBottom - mDescription.getYOffset(), textPaint);
    }
}
