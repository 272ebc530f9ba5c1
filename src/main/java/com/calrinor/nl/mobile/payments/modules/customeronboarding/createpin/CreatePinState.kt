/*
 * Outcomes of one verifyPasscode call, observed by the fragment to update the header, the dialogs
 * and navigation.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin

sealed class CreatePinState {
    object Success : CreatePinState()
    object Confirm : CreatePinState()
    object WeakPincode : CreatePinState()
    object DifferentPincode : CreatePinState()
}
