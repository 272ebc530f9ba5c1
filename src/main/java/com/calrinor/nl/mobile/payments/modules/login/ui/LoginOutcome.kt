/*
 * Sealed set of login results: completion, skipping or cancellation, a device-binding Intent, a
 * server error, loading and retry states, or an app compatibility status.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.content.Intent
import util.appcompat.state.StatusContent

sealed class LoginOutcome {
    object Completed : LoginOutcome()
    object Skipped : LoginOutcome()
    object Cancelled : LoginOutcome()
    data class ProceedToDeviceBinding(val intent: Intent) : LoginOutcome()
    data class Failure(val exception: com.eldevex.framework.error.exception.ServerDataException) : LoginOutcome()
    object Loading : LoginOutcome()
    object Retry : LoginOutcome()
    data class AppCompatibilityState(val appCompatState: StatusContent) : LoginOutcome()
}
