package util.validation

import android.util.Patterns

/**
 * Checks the e-mail address and phone number of the onboarding contact screen. Spaces, as the
 * phone number formatters put them in ("06 12345678", "+31 612345678"), are ignored.
 */
object ContactValidator {

    /** A Dutch number: ten digits starting with the trunk prefix 0. */
    private val DOMESTIC_PHONE_NUMBER = Regex("0\\d{9}")

    /** E.164: a plus, a country code not starting with 0, and at most 15 digits in all. */
    private val INTERNATIONAL_PHONE_NUMBER = Regex("\\+[1-9]\\d{1,14}")

    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun isValidDomesticPhoneNumber(phoneNumber: String): Boolean =
        DOMESTIC_PHONE_NUMBER.matches(withoutSpaces(phoneNumber))

    fun isValidInternationalPhoneNumber(phoneNumber: String): Boolean =
        INTERNATIONAL_PHONE_NUMBER.matches(withoutSpaces(phoneNumber))

    private fun withoutSpaces(phoneNumber: String) = phoneNumber.filterNot(Char::isWhitespace)
}
