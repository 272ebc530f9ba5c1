/*
 * Screen states the activity renders; LoadedState is also the view model's starting state and
 * tells the activity its view is ready for timer-driven intentions.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive

sealed class ConsentState {
    object ConsentRequiredState: ConsentState()
    object LoginRequiredState: ConsentState()
    object LoadedState: ConsentState()
    object SessionExpiredState: ConsentState()
    object ErrorState: ConsentState()
}
