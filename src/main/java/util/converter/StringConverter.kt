package util.converter

import java.math.BigDecimal

/**
 * Reads an amount text (comma or point as decimal separator) into cents; null or blank gives null.
 * Throws NumberFormatException for text that is no number.
 */
class StringConverter : Converter<String, Long> {
    override fun convert(`object`: String?): Long? =
        `object`?.trim()?.takeIf { it.isNotEmpty() }
            ?.let { BigDecimal(it.replace(',', '.')).movePointRight(2).toLong() }
}
