// Stand-in for MPAndroidChart's PieChart (not served): draws each entry as a slice of a ring (or of a
// full pie without a hole) starting at the rotation angle, the hole, and the center text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import util.chartutils.DisplayUtils;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues, drawHole = true, drawCenterText = true, rotationEnabled = true, drawEntryLabels = true;
    private float holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f;
    private int holeColor = 0xFFFFFFFF, transparentCircleColor = 0xFFFFFFFF;
    private CharSequence centerText = "";
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(DisplayUtils.convertDpToPixel(12f));
    }

    /**
     * Percent values, entry labels, the transparent circle and rotation are only stored, since
     * this stub draws no values, labels or transparent circle and cannot be rotated by touch,
     * unlike MPAndroidChart.
     */
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public boolean isDrawHoleEnabled() { return drawHole; }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public float getHoleRadius() { return holeRadius; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public float getTransparentCircleRadius() { return transparentCircleRadius; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }
    public float getRotationAngle() { return rotationAngle; }
    public void setRotationAngle(float angle) { rotationAngle = angle; }
    public boolean isRotationEnabled() { return rotationEnabled; }
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
    public void setCenterTextTypeface(Typeface typeface) { centerPaint.setTypeface(typeface); }
    public void setCenterTextSize(float sizeDp) { centerPaint.setTextSize(DisplayUtils.convertDpToPixel(sizeDp)); }
    public void setCenterTextColor(int color) { centerPaint.setColor(color); }
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }
    public void setHoleColor(int color) { holeColor = color; }
    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }
    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawNoData(canvas)) return;
        float w = getWidth() - offsetLeft - offsetRight, h = getHeight() - offsetTop - offsetBottom;
        float cx = offsetLeft + w / 2f, cy = offsetTop + h / 2f, radius = Math.min(w, h) / 2f;
        PieDataSet set = mData.a(0);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getY();
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        float ring = radius - inner;
        RectF oval = new RectF(cx - radius + ring / 2f, cy - radius + ring / 2f, cx + radius - ring / 2f, cy + radius - ring / 2f);
        slicePaint.setStyle(Paint.Style.STROKE);
        slicePaint.setStrokeWidth(ring);
        float angle = rotationAngle;
        for (int i = 0; total > 0f && i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getY() / total * 360f;
            slicePaint.setColor(set.getColor(i));
            // The slice space is taken off the sweep in degrees, while MPAndroidChart treats it as
            // a gap in pixels.
            canvas.drawArc(oval, angle, Math.max(0f, sweep - set.sliceSpace()), false, slicePaint);
            angle += sweep;
        }
        if (drawHole) {
            slicePaint.setStyle(Paint.Style.FILL);
            slicePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, inner, slicePaint);
        }
        if (drawCenterText) {
            // The center text is drawn as one plain line, while MPAndroidChart lays it out with a
            // StaticLayout that keeps line breaks and styling.
            canvas.drawText(centerText.toString(), cx, cy - (centerPaint.descent() + centerPaint.ascent()) / 2f, centerPaint);
        }
        drawDescription(canvas);
    }
}
