/*
 * Checks machine-readable zone fields. Each is...Invalid method returns true when the value fails,
 * so callers reject on true. Lengths are tested against inclusive ranges through isOutOfRange.
 * Characters are tested against anchored patterns allowing letters, the filler '<' and, for
 * document numbers, digits.
 */
package util.passport


object MrzValidator {
    private val documentNumberLength = IntRange(8, 9)
    /**
     * The MRZ string must be exactly 30 characters.
     */
    private val mrzLength = IntRange(30, 30)
    private val issuingCountryLength = IntRange(1, 3)
    private val shortCodeLength = IntRange(1, 2)
    /**
     * Lower-case letters also pass, so input need not be upper-cased first.
     */
    private val alphanumericPattern = Regex("^[a-zA-Z0-9<]+$")
    private val alphaPattern = Regex("^[a-zA-Z<]+$")

    fun hasBlankField(vararg fields: String?): Boolean {
        // True when no fields are given or any field is null, empty or whitespace-only.
        return fields.isEmpty() || fields.any { it.isNullOrBlank() }
    }

    fun isDocumentNumberLengthInvalid(documentNumber: String): Boolean {
        return isOutOfRange(documentNumber, documentNumberLength)
    }

    fun isDocumentNumberCharsInvalid(documentNumber: String): Boolean {
        return !alphanumericPattern.matches(documentNumber)
    }

    fun isMrzLengthInvalid(mrzString: String): Boolean {
        return isOutOfRange(mrzString, mrzLength)
    }

    fun isIssuingCountryLengthInvalid(issuingCountry: String): Boolean {
        return isOutOfRange(issuingCountry, issuingCountryLength)
    }

    fun isIssuingCountryCharsInvalid(issuingCountry: String): Boolean {
        return !alphaPattern.matches(issuingCountry)
    }

    fun isOutOfRange(value: String, lengthRange: IntRange): Boolean {
        return !lengthRange.contains(value.length)
    }
}
