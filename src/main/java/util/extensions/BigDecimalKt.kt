/*
 * Rounds amounts to two decimals, halves going up: 2.345 becomes 2.35.
 */
package util.extensions

import java.math.BigDecimal
import java.math.RoundingMode

fun BigDecimal.roundUpWithTwoDecimals(): BigDecimal = setScale(2, RoundingMode.HALF_UP)
