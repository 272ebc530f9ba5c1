/*
 * Turns touch input into scroll events for the mutations chart and its list. One chart callback
 * takes the scroll direction from the sign of dX and reports the chart's lowestVisibleX to the
 * MutationGraphListener. Overlay gestures are converted into whole scroll steps, each one
 * hundredth of the chart width wide. onGestureStarted has to run before onGesture so that
 * lastGestureX holds the start position, and every reported step moves that baseline to the
 * current x.
 */
package util.chartgraph

import android.gesture.GestureOverlayView
import android.view.MotionEvent
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.highlight.Highlight
import util.mutationsview.MutationsChartPresenter

class MutationGestureListener(
    private val mutationGraphListener: MutationGraphListener,
    private val mutationsGraph: MutationsChartPresenter
) : GestureOverlayView.OnGestureListener, OnChartGestureListener, OnChartValueSelectedListener {

    private var isScrolling = false

    /**
     * True when the latest dX or step pointed forward; it can be read from outside but is set only
     * inside this class.
     */
    var isScrollingForward = false
        private set

    /**
     * X position, in whole pixels, that the next scroll step is measured from.
     */
    private var lastGestureX = 0
    /**
     * Pixels per scroll step, recomputed on every onGesture call, so the starting 10 holds only
     * until the first one.
     */
    private var stepWidth = 10

    /**
     * Clears isScrolling; onValueSelected does the same.
     */
    override fun a(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        isScrolling = false
    }

    /**
     * Sets isScrolling, counts a positive dX as forward and forwards the chart's current
     * lowestVisibleX.
     */
    override fun b(me: MotionEvent?, dX: Float, dY: Float) {
        isScrolling = true
        isScrollingForward = dX > 0
        mutationGraphListener.onLowestVisibleXChanged(mutationsGraph.lineChart.lowestVisibleX)
    }

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) = Unit

    override fun b(me: MotionEvent?) = Unit

    override fun onNothingSelected() = Unit

    override fun a(me: MotionEvent?) = Unit

    override fun onValueSelected(entry: Entry?, h: Highlight?) {
        isScrolling = false
    }

    override fun a(me: MotionEvent?, scaleX: Float, scaleY: Float) = Unit

    override fun b(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) = Unit

    override fun c(me: MotionEvent?) = Unit

    override fun onGestureStarted(overlay: GestureOverlayView?, event: MotionEvent?) {
        // A null event puts the baseline at 0.
        lastGestureX = event?.x?.toInt() ?: 0
    }

    override fun onGestureCancelled(overlay: GestureOverlayView?, event: MotionEvent?) = Unit

    override fun onGestureEnded(overlay: GestureOverlayView?, event: MotionEvent?) = Unit

    override fun onGesture(overlay: GestureOverlayView?, event: MotionEvent?) {
        val currentX = event?.x?.toInt() ?: 0
        // One scroll step per hundredth of the chart width
        stepWidth = (mutationsGraph.lineChart.width / 100).coerceAtLeast(1)

        // Only ACTION_MOVE events can produce steps, although the step width above is recomputed
        // for every event.
        if (event?.action == MotionEvent.ACTION_MOVE) {
            val difference = Math.abs(lastGestureX - currentX)

            // A gap of stepWidth or less keeps building up, because lastGestureX stays unchanged
            // until the gap exceeds one step.
            if (difference > stepWidth) {
                // Integer division truncates toward zero. With a width of 1000, stepWidth is 10,
                // and a move from 200 to 235 gives (200 - 235) / 10 = -3, so forward becomes true
                // and onScrolledBy gets 3. The leftover 5 px is dropped when lastGestureX jumps to
                // 235.
                val steps = (lastGestureX - currentX) / stepWidth
                lastGestureX = currentX
                isScrollingForward = steps < 0
                mutationGraphListener.onScrolledBy(-steps)
            }
        }
    }

}
