/*
 * Strips all characters other than ASCII digits from text; null input yields null.
 */
package util.theme

private val nonDigitPattern = Regex("[^0-9]")

fun CharSequence?.formatDigits(): String? =
    this?.replace(nonDigitPattern, "")?.chunked(4)?.joinToString("")?.chunked(1)?.joinToString("")
