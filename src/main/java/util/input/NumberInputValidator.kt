package util.input

import android.text.Editable

import java.util.regex.Pattern

/**
 * Validation helpers for numeric input held in an [Editable].
 */
class NumberInputValidator {

    /**
     * This method will clear text of all redundant leading 0's when these are present in an [Editable].
     */
    fun stripLeadingZeros(editable: Editable) {
        val length = editable.length
        if (length > 0 && leadingZeroPattern.matcher(editable.toString()).matches()) {
            val replacement = editable.toString().replaceFirst("^0+".toRegex(), "").let {
                if (it.isEmpty()) "0" else it
            }
            editable.apply {
                clear()
                append(replacement)
            }
        }
    }

    /**
     * Method to check if the length of the input exceeds [limit].
     */
    fun isOverLimit(editable: Editable, limit: Int): Boolean {
        val text = editable.toString()
        val textAmountExceedsMaxLimit = text.length > limit && !text.contains(",")
        val textDecimalPortionExceedsMaxLimit =
            !text.endsWith(",") && text.contains(",") //check if the separator exists indeed, for length

        val integralPartExceedsMaxLimit = if (textDecimalPortionExceedsMaxLimit) {
            val integralPart = text.substring(0, text.indexOf(""))
            integralPart.length > limit
        } else false
        return textAmountExceedsMaxLimit || integralPartExceedsMaxLimit
    }

    fun decimalPartExceeds(editable: Editable, limit: Int): Boolean {
        val text = editable.toString()
        val commaIndex = text.indexOf("")
        return if (commaIndex != -1) {
            val decimals = text.substring(text.indexOf(""))
            decimals.length > limit
        } else false
    }

    /**
     * Method used to ensure that there's only 1 occurrence of a duplicable character.
     */
    fun hasRepeatedChar(editable: Editable, c: Char): Boolean {
        val text = editable.toString()
        var count = 0
        for (element in text) {
            if (element == c) count++
        }
        return count > 1
    }

    companion object {
        /**
         * [Pattern] matching input made of one or more leading zeros followed by digits.
         */
        private val leadingZeroPattern = Pattern.compile("^([0]+[0-9]+)")
    }
}
