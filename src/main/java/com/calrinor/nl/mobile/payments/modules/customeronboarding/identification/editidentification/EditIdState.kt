/*
 * Screen states for editing identity data: idle, the user's current values, per-field validation
 * with a continue flag, or a server-data failure carrying its exception.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification

/**
 * [EditIdState] defines the states that can be displayed by the view.
 */
sealed class EditIdState {
    object Idle : EditIdState()
    data class ShowUserData(val givenName: String?, val surName: String?, val dateOfBirth: String) : EditIdState()
    data class Validated(
        val isNameValid: Boolean,
        val isSurnameValid: Boolean,
        val isContinueEnabled: Boolean
    ) : EditIdState()

    data class Failure(val cafException: com.eldevex.framework.error.exception.ServerDataException) : EditIdState()
}
