/*
 * Models the phone-number form's states, from initial values through loading, submitting,
 * submitted, idle and failed to invalid-number reasons.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui

import util.phonemodels.FlagPhoneNumberModel
import util.phonemodels.InvalidPhoneNumberReasons

sealed class PhoneNumberFormState {
    /**
     * Holds the mobile and landline numbers as flag phone models to show when the form first
     * appears.
     */
    data class Initial(
        val mobilePhoneNumber: FlagPhoneNumberModel,
        val landLinePhoneNumber: FlagPhoneNumberModel
    ) : PhoneNumberFormState()

    object Loading : PhoneNumberFormState()

    object Submitting : PhoneNumberFormState()

    object Submitted : PhoneNumberFormState()

    object Idle : PhoneNumberFormState()

    object Failed : PhoneNumberFormState()

    /**
     * Each reason is nullable on its own, so either number or both may have a reason.
     */
    data class InvalidPhoneNumbers(
        val invalidMobileNumberReasons: InvalidPhoneNumberReasons?,
        val invalidLandLineNumberReasons: InvalidPhoneNumberReasons?
    ) : PhoneNumberFormState()
}
