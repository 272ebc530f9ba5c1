package com.calrinor.nl.mobile.payments.modules.investments.data.domain

import androidx.annotation.ColorRes
import com.calrinor.nl.mobile.payments.R
import kotlin.math.abs

/**
 * A change shown as a sign plus its size. Double.MAX_VALUE marks a value that could not be
 * computed; values closer to zero than the threshold count as ZERO.
 */
class SignedValue(private val rawValue: Double, private val threshold: Double) {

    enum class Signum(@ColorRes val resourceId: Int) {
        POSITIVE(R.color.positive_400),
        NEGATIVE(R.color.negative_400),
        ZERO(R.color.core_text_normal)
    }

    fun hasValue() = rawValue != Double.MAX_VALUE

    val signum: Signum
        get() = when {
            abs(rawValue) < threshold -> Signum.ZERO
            rawValue > 0 -> Signum.POSITIVE
            else -> Signum.NEGATIVE
        }

    /** The size of the change, without its sign. */
    val value: Double
        get() = abs(rawValue)

    val sign: String
        get() = when (signum) {
            Signum.POSITIVE -> "+"
            Signum.NEGATIVE -> "-"
            Signum.ZERO -> ""
        }
}
