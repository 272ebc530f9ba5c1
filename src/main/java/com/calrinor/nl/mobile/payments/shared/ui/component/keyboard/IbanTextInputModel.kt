/*
 * Describes an IBAN layout made of a leading letter block, a first digit group, a second letter
 * block, later digit groups and a separator string. From these five values it derives the text
 * length limit, the position range of the second letters, the display string for a digit string,
 * and mappings between display positions and digit positions. IbanTextInputEditText uses the
 * length for its input filter, digitRange and the index mappings to place the cursor, and
 * formatDigits to redraw after each edit.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.keyboard

/**
 * Model for setting up an IBAN [EditText] with a [VirtualKeyboard].
 */
data class IbanTextInputModel(
    val firstLetters: String,
    val firstDigitAmount: Int,
    val secondLetters: String,
    val secondDigitAmount: Int,
    val separator: String,
) {
    val totalLength: Int
        get() = firstLetters.length + firstDigitAmount + separator.length + secondLetters.length + separator.length + secondDigitAmount + separator.length + separator.length

    val mask: String
        get() = firstLetters + "".repeat(firstDigitAmount) + separator + secondLetters + separator

    /**
     * With firstLetters of length 2, firstDigitAmount 2, separator of length 1 and secondLetters
     * of length 4, this gives 5..9: the four letters plus the separator after them.
     */
    val digitRange: IntRange
        get() = IntRange(
            start = firstLetters.length + firstDigitAmount + separator.length,
            endInclusive = firstLetters.length + firstDigitAmount + separator.length + secondLetters.length
        )

    /**
     * Parse the [accountNumber] taken from the iban editText.
     * Return null if it could not be parsed.
     */
    fun parseAccountNumber(accountNumber: String) =
        accountNumber
            .substring(
                startIndex = digitRange.last + separator.length,
                endIndex = accountNumber.length
            ).replace(separator, "") // ensure only contains digits
            .toLongOrNull()

    /**
     * Formats [digits] for display.
     */
    fun formatDigits(digits: String): String {
        // Digits after the first group are placed in fixed slices 2..6, 6..10 and 10..12, and the
        // branch is chosen by how many digits exist.
        val totalDigitsAmount = firstDigitAmount + secondDigitAmount
        val digitsFilledWithEmptyPlaces: String = digits + "".repeat(totalDigitsAmount - digits.length)
        val formattedString = when {
            digits.length <= firstDigitAmount -> firstLetters +
                    digitsFilledWithEmptyPlaces.substring(0, 2) +
                    separator.repeat(firstDigitAmount - digits.length) +
                    separator +
                    secondLetters +
                    separator

            // With firstDigitAmount 2, digits "123456" gives firstLetters + "12" + separator +
            // secondLetters + separator + "3456".
            digits.length <= 6 -> firstLetters +
                    digitsFilledWithEmptyPlaces.substring(0, 2) +
                    separator +
                    secondLetters +
                    separator +
                    digitsFilledWithEmptyPlaces.substring(2, 6)

            digits.length <= 10 -> firstLetters +
                    digitsFilledWithEmptyPlaces.substring(0, 2) +
                    separator +
                    secondLetters +
                    separator +
                    digitsFilledWithEmptyPlaces.substring(2, 6) +
                    separator +
                    digitsFilledWithEmptyPlaces.substring(6, 10)

            else -> firstLetters +
                    digitsFilledWithEmptyPlaces.substring(0, 2) +
                    separator +
                    secondLetters +
                    separator +
                    digitsFilledWithEmptyPlaces.substring(2, 6) +
                    separator +
                    digitsFilledWithEmptyPlaces.substring(6, 10) +
                    separator +
                    digitsFilledWithEmptyPlaces.substring(10, 12)
        }
        return formattedString.replace("", "")
    }

    /**
     * Maps [displayIndex] to digits index.
     */
    fun toDigitIndex(displayIndex: Int): Int {
        // The offset is the number of letters and separators before the group the position falls
        // in. Using the same layout as above, display 12 lies in the group after secondLetters,
        // the offset is 8, and the digit index is 4; positions past the last group are returned
        // unchanged.
        val offset = when {
            displayIndex <= firstLetters.length + firstDigitAmount -> firstLetters.length
            displayIndex <= firstLetters.length + firstDigitAmount + separator.length + secondLetters.length + separator.length + 4 -> firstLetters.length + separator.length + secondLetters.length + separator.length
            displayIndex <= firstLetters.length + firstDigitAmount + separator.length + secondLetters.length + separator.length + 9 -> firstLetters.length + separator.length + secondLetters.length + separator.length + separator.length
            displayIndex <= firstLetters.length + firstDigitAmount + separator.length + secondLetters.length + separator.length + 12 -> firstLetters.length + separator.length + secondLetters.length + separator.length + separator.length + separator.length
            else -> return displayIndex
        }
        return displayIndex - offset
    }

    /**
     * Maps [digitIndex] to display index.
     */
    fun toDisplayIndex(digitIndex: Int): Int {
        // This is the inverse of toDigitIndex: digit 4 maps back to display 12 and digit 1 to 3.
        // Digit index firstDigitAmount already maps past secondLetters, so after the first group
        // is complete the cursor jumps to the next group.
        val offset = when {
            digitIndex < firstDigitAmount -> firstLetters.length
            digitIndex <= firstDigitAmount + 4 -> firstLetters.length + separator.length + secondLetters.length + separator.length
            digitIndex <= firstDigitAmount + 8 -> firstLetters.length + separator.length + secondLetters.length + separator.length + separator.length
            digitIndex <= firstDigitAmount + 10 -> firstLetters.length + separator.length + secondLetters.length + separator.length + separator.length + separator.length
            else -> return digitIndex
        }
        return digitIndex + offset
    }
}
