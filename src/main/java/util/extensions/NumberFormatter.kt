@file:JvmName("NumberFormatter")

package util.extensions

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

private val rootLocale = Locale("", "")

// Two decimal places using the default locale's symbols
private val twoDecimalPlainFormat: DecimalFormat = DecimalFormat("0.00")
// No grouping, always two decimal places, rounded half up.
private val roundedFormat: DecimalFormat = (NumberFormat.getInstance(rootLocale) as DecimalFormat).apply {
    roundingMode = RoundingMode.HALF_UP
    applyPattern("#0.00")
}
// Default number format of the root locale, rounded half up.
private val generalFormat: DecimalFormat = (NumberFormat.getInstance(rootLocale) as DecimalFormat).apply {
    roundingMode = RoundingMode.HALF_UP
}
// With grouping, at least two and at most six decimal places.
private val groupedFormat: DecimalFormat = (NumberFormat.getInstance(rootLocale) as DecimalFormat).apply {
    roundingMode = RoundingMode.HALF_UP
    applyPattern("#,##0.00####")
}
// With grouping, only showing the decimal places (up to six) if there is a decimal value.
private val groupedShortFormat: DecimalFormat = (NumberFormat.getInstance(rootLocale) as DecimalFormat).apply {
    roundingMode = RoundingMode.HALF_UP
    applyPattern("#,##0.######")
}

fun getGroupedFormat(): DecimalFormat = groupedFormat

fun formatDefault(value: Double): String? = value.formatWith(generalFormat)

fun formatTwoDecimals(value: Double): String? = value.formatWith(roundedFormat)

fun formatGrouped(value: Double): String? = value.formatWith(groupedFormat)

fun Double.formatWith(decimalFormat: DecimalFormat): String? = try {
    decimalFormat.format(this)
} catch (e: ArithmeticException) {
    null
}

fun BigDecimal.getDecimalFormattedValueWithPattern(pattern: String): String? = try {
    (NumberFormat.getInstance(rootLocale) as DecimalFormat).apply {
        applyPattern(pattern)
    }.format(this)
} catch (e: ArithmeticException) {
    null
}
