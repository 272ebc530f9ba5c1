/*
 * Represents a length as raw pixels, dp, a dimension resource or the sum of two lengths, and each
 * case resolves to whole pixels through toPixels against the given Resources. A sign multiplier
 * shared by all cases is flipped by negate and applied to each result.
 */
package util.state2

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

sealed class Dimension {

    /**
     * Only negate changes this value. It is not a constructor property, so the data class equals,
     * hashCode and copy ignore it, and a copy starts again at 1.
     */
    protected var multiplier = 1
        private set

    fun negate(): Dimension {
        multiplier *= -1
        return this
    }

    protected fun Resources.getComplexDimension(
        unit: Int,
        value: Float,
        truncate: Boolean,
    ): Int {
        val dimension = TypedValue.applyDimension(
            unit,
            value,
            displayMetrics,
        )

        // Truncation cuts toward zero and rounding goes to the nearest int. For example, 2.5 dp at
        // density 1.5 is 3.75, which becomes 3 when truncated or 4 when rounded.
        return when (truncate) {
            true -> dimension.toInt()
            else -> dimension.roundToInt()
        }
    }

    abstract fun toPixels(resources: Resources): Int

    data class Px(
        val value: Int,
    ) : Dimension() {

        override fun toPixels(resources: Resources): Int {
            return value * multiplier
        }

    }

    data class Dp @JvmOverloads constructor(
        val value: Float,
        val truncate: Boolean = false,
    ) : Dimension() {

        override fun toPixels(resources: Resources): Int {
            return resources.getComplexDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                truncate,
            ) * multiplier
        }

    }

    data class DimensionResource(
        val resourceId: Int,
        val truncate: Boolean = false,
    ) : Dimension() {

        override fun toPixels(resources: Resources): Int {

            val pixels = when {
                // The offset truncates the raw value, while the size rounds it and keeps any
                // non-zero result at least one pixel.
                truncate -> resources.getDimensionPixelOffset(resourceId)
                else -> resources.getDimensionPixelSize(resourceId)
            }

            return pixels * multiplier
        }

    }

    class DimensionSum(
        val left: Dimension,
        val right: Dimension,
    ) : Dimension() {

        override fun toPixels(resources: Resources): Int {
            // Each side applies its own sign first, and then this multiplier negates the whole
            // sum.
            return (left.toPixels(resources) + right.toPixels(resources)) * multiplier
        }

    }

}
