/*
 * Implements TourCurve. The two progress mappings use BigDecimal arithmetic and mirror each other
 * around 0.5.
 */
package com.calrinor.nl.mobile.payments.modules.about.tour

import androidx.lifecycle.ViewModel
import java.math.BigDecimal

class TourCurveImpl : ViewModel(), TourCurve {

    /**
     * Maps 0 to 1 and 0.5 to 0; for example, 0.25 gives 1 - 0.5 = 0.5. Inputs above 0.5 give
     * negative results.
     */
    override fun reverseProgress(progress: Float): Float {
        return BigDecimal.valueOf(1.0)
                .subtract(BigDecimal.valueOf(progress.toDouble()).multiply(BigDecimal.valueOf(2))).toFloat()
    }

    /**
     * Mirror of reverseProgress: 0.75 gives 0.5, 0.5 gives 0 and 0 gives -1.
     */
    override fun scaleProgress(progress: Float): Float {
        return BigDecimal.valueOf(progress.toDouble())
                .multiply(BigDecimal.valueOf(2)).subtract(BigDecimal.valueOf(1)).toFloat()
    }

    /**
     * True unless index is the last page; for example, index 3 of 5 gives 4 < 5.
     */
    override fun hasNextPage(index: Int, contentSize: Int): Boolean {
        return index + 1 < contentSize
    }

    override fun isFirstHalf(progress: Float): Boolean {
        return progress < 0.5f
    }
}
