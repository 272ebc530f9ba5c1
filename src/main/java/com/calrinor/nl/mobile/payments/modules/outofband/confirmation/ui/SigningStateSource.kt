/*
 * Contract that maps a session-active flag to an OobConfirmationEvent.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.confirmation.ui

import util.oobevent.OobConfirmationEvent

interface SigningStateSource {
    fun getSigningState(isSessionActive: Boolean): OobConfirmationEvent
}
