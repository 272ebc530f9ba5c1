package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification

/**
 * Represents the result of validating the date of birth value.
 */
sealed class BirthDateValidation {
    object Missing : BirthDateValidation()
    /**
     * Keeps the entered value, which may be null, next to the too-young result.
     */
    data class TooYoung(val value: String?) : BirthDateValidation()
    data class Valid(val value: String) : BirthDateValidation()
}
