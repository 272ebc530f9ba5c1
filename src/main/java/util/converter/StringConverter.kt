package util.converter

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Parses an amount typed with a comma or a period as decimal separator into cents. Null or empty
 * input gives null; any other text that is not a number throws NumberFormatException.
 */
class StringConverter : Converter<String, Long> {

    override fun convert(input: String?): Long? =
        input?.takeIf { it.isNotBlank() }?.let { BigDecimal(it.trim().replace(',', '.')).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toLong() }
}
