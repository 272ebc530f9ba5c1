/*
 * Outcomes of phone number validation: two plain markers, an invalid result with optional reasons
 * for each number, and a valid result carrying the model to save.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui

import util.phonemodels.InvalidPhoneNumberReasons
import util.phonemodels.PhoneNumberValidationWrapperModel

sealed class ValidationState {
    object Submitted : ValidationState()

    object Idle : ValidationState()

    data class Invalid(
        val invalidMobileNumberReasons: InvalidPhoneNumberReasons?,
        val invalidLandLineNumberReasons: InvalidPhoneNumberReasons?,
    ) : ValidationState()

    data class Valid(val validationModel: PhoneNumberValidationWrapperModel) : ValidationState()
}
