package com.calrinor.nl.mobile.payments.shared.feedback.presentation.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

/**
 * [WaveUnderlineSpan] is a [ReplacementSpan]. Sub-class of span for replacing content of [Spanned] text.
 * Replacement span (and its subclasses) cannot be used in layout spans.
 *This Class for creating an underlined span to the text
 *
 * @property lineColor color for the paint.
 * @property lineWidth stroke width for the paint.
 * @property waveSize waveSize for the paint.
 * @property paint use paint for under lying the text.
 */
public class WaveUnderlineSpan(
    private val lineColor: Int,
    private val lineWidth: Int,
    private val waveSize: Int
) : ReplacementSpan() {

    /**
     * A separate paint for the wave, so its colour and stroke width never change the caller's text
     * paint.
     */
    private val paint = Paint().apply {
        this.color = lineColor
        strokeWidth = lineWidth.toFloat()
    }

    /**
     * Returns the desired width of the span.
     *
     * @param paint the work paint used to measure the span
     * @param text text to be measured
     * @param start start offset in the text to be measured
     * @param end end offset in the text to be measured
     * @param fm optional FontMetricsInt to be updated with the font's recommended values
     * @return the desired width of the span
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return paint.measureText(text, start, end).roundToInt()
    }

    /**
     * Draw the underlied text to the canvas
     *
     * @param canvas canvas used to draw the span.
     * @param text text to be drawn.
     * @param start start offset in the text to be drawn.
     * @param end end offset in the text to be drawn.
     * @param x left edge of the area to draw into.
     * @param top top of the line.
     * @param y baseline of the line of text.
     * @param bottom bottom of the line.
     * @param paint use paint for underlying the line.
     * @see getSize
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The wave sits on the bottom of the line, and each peak rises waveSize pixels above it.
        val underlineY = bottom
        val startX = x
        val endX = startX + paint.measureText(text,start,end)

        // Create a clip region for wave drawing
        canvas.save()
        // Clips to the text's horizontal extent so the last wave period, which overshoots endX, is
        // cut at the text edge.
        canvas.clipRect(startX, y.toFloat(), endX, y + 100f)
        // Start our wave offset from startX to correct our /\/\/\ phase
        var waveX = startX
        // Each pass draws one /\ period 2 * waveSize wide. With waveSize 4 and a width of 20,
        // periods start at 0, 8, 16 and 24, and drawing is clipped at 20. waveSize must be above
        // zero or waveX never advances.
        while (waveX < endX + waveSize * 2) {
            canvas.drawLine(waveX, underlineY.toFloat(), waveX + waveSize, underlineY.toFloat() - waveSize, this.paint)
            canvas.drawLine(
                waveX + waveSize,
                underlineY.toFloat() - waveSize,
                waveX + waveSize * 2,
                underlineY.toFloat(),
                this.paint
            )
            waveX += (waveSize * 2).toFloat()
        }

        // Restored before the text is drawn so the clip applies only to the wave.
        canvas.restore()
        // Drawn after the wave with the caller's paint, so the text lies on top of the underline.
        canvas.drawText(text, start, end, x, y.toFloat(), paint)

    }
}
