/*
 * Draws each enabled limit line of a Y axis as a horizontal stroke across the content area.
 * Instead of drawing label text, it reports where right-bottom labels would sit to a
 * PointLabelListener. For each line, drawLimitLines clips the canvas, sets up the shared paint for
 * stroking, converts the limit value to a pixel y, strokes the path, then switches the same paint
 * to text settings to measure and place the label.
 */
package util.chartrender

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import util.chartgraph.PointLabelListener
import util.chartutils.AxisTransformer
import util.chartutils.ChartViewport
import util.chartutils.DisplayUtils
import util.renderer.AxisRendererBase

/**
 * Renders the LimitLines of a [YAxis]. The labels are not drawn; the view position
 * of every right-bottom label is handed to [chartAxisListener] instead.
 */
internal class YAxisLimitLineRenderer(viewPortHandler: ChartViewport?, axis: YAxis?, transformer: AxisTransformer?,
                                      private val chartAxisListener: PointLabelListener) :
    AxisRendererBase(viewPortHandler, axis, transformer) {

    /**
     * draws the limit line
     *
     * @param canvas canvas to draw on
     */
    override fun drawLimitLines(canvas: Canvas?) {
        val limitLines = mYAxis.limitLines ?: return

        if (limitLines.isNotEmpty()) {
            positionBuffer[0] = 0f
            positionBuffer[1] = 0f
            limitLinePath.reset()

            // The index handed to the listener counts disabled lines too, because skipped entries
            // still advance forEachIndexed.
            limitLines.forEachIndexed { index, limitLine ->
                if (!limitLine.isEnabled) {
                    return@forEachIndexed // continue
                }

                // save state
                val savedState = canvas?.save()

                // Clipping comes after save, so restoreToCount at the end removes it before the
                // next line is drawn.
                clipToViewport(canvas, limitLine)

                // This runs on every pass because applyLabelPaint from an earlier line leaves the
                // shared paint with a text style, no dash effect and a 0.5 stroke.
                applyLinePaint(limitLine)

                positionBuffer[1] = limitLine.limit

                // The buffer is converted in place, and only index 1, the pixel y of the limit
                // value, is read afterwards.
                transformer.pointValuesToPixel(positionBuffer)

                drawLinePath(limitLinePath, canvas, positionBuffer[1])

                val label = limitLine.label

                // if the line has a label
                if (label != null && label != "") {

                    // This must come before drawLabel, which measures text height with this
                    // paint's text size.
                    applyLabelPaint(limitLine)

                    drawLabel(label, limitLine, positionBuffer[1], index)
                }

                // restore state
                savedState?.let { canvas?.restoreToCount(it) }
            }
        }
    }

    private fun applyLinePaint(limitLine: LimitLine) {
        mLimitLinePaint.apply {
            style = Paint.Style.STROKE
            color = limitLine.lineColor
            strokeWidth = limitLine.lineWidth
            pathEffect = limitLine.dashPathEffect
        }
    }

    private fun clipToViewport(canvas: Canvas?, limitLine: LimitLine) {
        mRectBuffer.set(mViewPortHandler.contentRect())
        // A negative inset grows the rect, so a line of width 2 gets 2 px above and below the
        // content area and a stroke at the edge is not cut off.
        mRectBuffer.inset(0f, -limitLine.lineWidth)

        // clip to the viewport, but extend top and bottom with width of line!
        canvas?.clipRect(mRectBuffer)
    }

    private fun drawLinePath(path: Path, canvas: Canvas?, y: Float) {
        // draw the limit-line
        path.moveTo(mViewPortHandler.contentLeft(), y)
        path.lineTo(mViewPortHandler.contentRight(), y)
        canvas?.drawPath(path, mLimitLinePaint)

        // clean up path for reuse
        path.reset()
    }

    private fun drawLabel(label: String, limitLine: LimitLine, y: Float, index: Int) {
        val labelLineHeight = DisplayUtils.calcTextHeight(mLimitLinePaint, label)
        val xOffset: Float = DisplayUtils.convertDpToPixel(4f) + limitLine.xOffset
        // For example, a line width of 1, a text height of 30, a label yOffset of 0 and 5 dp
        // converting to 15 px give 1 + 30 + 0 - 15 = 16, so the point sits 16 px below the line.
        val yOffset = limitLine.lineWidth + labelLineHeight + limitLine.yOffset - DisplayUtils.convertDpToPixel(5f)

        // Other label positions produce no callback.
        if (limitLine.labelPosition == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {
            chartAxisListener.showPointLabel(floatArrayOf(
                mViewPortHandler.contentRight() - xOffset,
                y + yOffset
            ), label, index)
        }
    }

    private fun applyLabelPaint(limitLine: LimitLine) {
        mLimitLinePaint.apply {
            style = limitLine.textStyle
            pathEffect = null
            color = limitLine.textColor
            typeface = limitLine.typeface
            strokeWidth = 0.5f
            textSize = limitLine.textSize
        }
    }
}
