package com.eldevex.icelibs.ui.view;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * This is MetricAffectingSpan that could be applied to a CharSequence passed to
 * a {@link android.widget.TextView} in order to scale the font size down to a target point
 * size.
 */
public class FontScaleSpan extends MetricAffectingSpan {
    private final double targetSize;
    private final double minScale;

    public FontScaleSpan(float minScale, float targetSizePt) {
        this.minScale = minScale;
        this.targetSize = targetSizePt;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Drawing and measuring apply the same scale, so layout and rendering agree.
        applyScale(tp);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        applyScale(tp);
    }

    private void applyScale(TextPaint tp) {
        Paint.FontMetricsInt fmi = tp.getFontMetricsInt();

        // Target size times paint density, divided by the current size, but never below minScale.
        // It can also grow small text.
        double scale =
                Math.max((tp.density * targetSize) / (tp.getTextSize()),
                        minScale);
        // Shifts the baseline to match the scaled glyph extent.
        tp.baselineShift += (int) ((fmi.top + fmi.bottom) * (1.0 - scale));
        tp.setTextSize((float)(tp.getTextSize() * scale));
    }
}
