package com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation

/**
 * Representing the state of the [UnavailableFragment].
 */
sealed class UnavailableState {

    /**
     * Used to indicate that the customer has closed this view.
     */
    object Finished : UnavailableState()
}
