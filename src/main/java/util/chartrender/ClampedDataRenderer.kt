package util.chartrender

import android.graphics.Canvas
import util.animation.ChartAnimator
import util.chartutils.ChartViewport
import util.dataprovider.ChartDataProvider
import util.dataset.ChartDataSet2
import util.renderer.DataRendererBase

/**
 * Draws every data set from one fixed start x: the first start x that lies below the
 * viewport's chart width is kept and used for all data sets drawn afterwards (0 until then).
 */
internal class ClampedDataRenderer(
    chart: ChartDataProvider,
    animator: ChartAnimator?,
    private val viewPortHandler: ChartViewport,
) : DataRendererBase(chart, animator, viewPortHandler) {

    /**
     * 0 means unset. A start x of exactly 0 keeps it open for later calls.
     */
    private var clampedX = 0f

    override fun drawDataSet(c: Canvas?, calcXWithMinimum: Float, entryCount: Float, dataSet: ChartDataSet2<*>?) {
        // Once set, it never changes for the renderer's lifetime, whatever later data sets pass
        // in.
        if (calcXWithMinimum < viewPortHandler.chartWidth() && clampedX == 0f) {
            clampedX = calcXWithMinimum
        }
        super.drawDataSet(c, clampedX, entryCount, dataSet)
    }
}
