/*
 * Builds y-axis labels for a graph as always five evenly spaced values (tickCount + 1) that
 * include zero, since the minimum is raised to at most 0 and the maximum to at least 0. The step
 * is rounded to a nice number twice, the second time after widening the bounds to whole steps.
 */
package util.usecase2

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.pow

class GraphAxisScaler {

    private val tickCount = 4

    fun getAxisValues(graphValues: List<Float>): List<Double> {
        val minValue = graphValues.minOrNull() ?: 0f
        val maxValue = graphValues.maxOrNull() ?: 0f
        return computeAxisValues(minValue, maxValue)
    }

    private fun computeAxisValues(minValue: Float, maxValue: Float): List<Double> {
        val clampedMax = if (maxValue < 0) 0f else maxValue
        val clampedMin = if (minValue >= 0) 0.0 else minValue.toDouble()

        val absMin = abs(clampedMin)

        // Initial step
        val range = absMin + clampedMax
        // For 120 and 350: the range of 350 gives ceil(87.5) = 88, which rounds to 90; indices
        // 0..4 give a range of 360 and a step of 90 again, so the result is 0, 90, 180, 270, 360.
        var stepSize = roundToNiceStep(ceil(range / tickCount))

        // Recalculate step size based on new min/max
        val startIndex = floor(clampedMin / stepSize).toInt()
        val endIndex = ceil(clampedMax / stepSize).toInt()

        val recalculatedRange = stepSize * (abs(startIndex) + endIndex)
        stepSize = roundToNiceStep(recalculatedRange / tickCount)

        // Final start and end index for the axis
        val finalMinIndex = floor(clampedMin / stepSize).toInt()
        // Taking the negative index count from tickCount keeps the list at exactly tickCount + 1
        // values.
        val finalMaxIndex = tickCount - abs(finalMinIndex)

        return (finalMinIndex..finalMaxIndex).map { it * stepSize }
    }

    private fun roundToNiceStep(value: Double): Double {
        // This will round the value to a nearby "nice" number like 50, 100, 500, 1000, etc.
        val magnitude = max(1.0, 10.0.pow(log10(value).toInt()) / 2)
        return ceil(value / magnitude) * magnitude
    }
}
