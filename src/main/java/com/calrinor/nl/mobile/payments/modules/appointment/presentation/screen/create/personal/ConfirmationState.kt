/*
 * Models what the personal-information confirmation screen can show: loading, failure, or success
 * carrying the data, per-field validity flags and whether confirming is allowed.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.personal

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.PersonalInformation

sealed class ConfirmationState {

    data class Success(
        val personalInformation: PersonalInformation,
        val emailIsValid: Boolean,
        val phoneNumberIsValid: Boolean,
        val confirmButtonEnabled: Boolean
    ) : ConfirmationState()

    object Loading : ConfirmationState()

    object Failure : ConfirmationState()
}
