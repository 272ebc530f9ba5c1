/*
 * Decides whether out-of-band signing may start. Start needs both the caller's isSessionActive
 * flag and an open session on DeviceSessionService; for example, isSessionActive false gives
 * Cancel without asking the service at all.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.confirmation.ui

import util.network.DeviceSessionService
import util.oobevent.OobConfirmationEvent

class SessionSigningStateSource(private val sessionManager: DeviceSessionService) : SigningStateSource {

    override fun getSigningState(isSessionActive: Boolean): OobConfirmationEvent {
        return if (isSessionActive) {
            getSessionState()
        } else {
            OobConfirmationEvent.Cancel
        }
    }

    private fun getSessionState(): OobConfirmationEvent {
        // Start is returned only while a session is open; otherwise it cancels.
        return if (sessionManager.hasSessionOpen()) {
            OobConfirmationEvent.Start
        } else {
            OobConfirmationEvent.Cancel
        }
    }
}
