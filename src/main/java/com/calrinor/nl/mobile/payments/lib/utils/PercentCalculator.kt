/*
 * Turns a part of a total into a whole-number percentage from 0 to 100, throwing
 * IllegalArgumentException for a negative part, a non-positive total or a part above the total.
 */
package com.calrinor.nl.mobile.payments.lib.utils

import kotlin.math.roundToInt

object PercentCalculator {
    fun percentage(total: Number, part: Number): Int {
        val totalDouble = total.toDouble()
        val partDouble = part.toDouble()
        require(partDouble >= 0) { "Part must be a positive number or 0" }
        require(totalDouble > 0) { "Total must be a strictly positive number" }
        require(partDouble <= totalDouble) { "Part must not be greater than total" }

        val percentFloat = ((100 * partDouble) / totalDouble).toDouble()
        // Ties round up: part 3 of total 200 gives 1.5, returned as 2.
        return percentFloat.roundToInt()
    }
}
