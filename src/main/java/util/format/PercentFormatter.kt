package util.format

import java.text.NumberFormat

/**
 * Rounds to a whole number in the default locale; the caller appends the % sign.
 */
fun Float.formatAsPercentWithoutFractionDigits(): String =
    NumberFormat.getInstance().apply { maximumFractionDigits = 0 }.format(this)
