package util.binding6

import com.calrinor.nl.mobile.payments.R

import util.action3.SigningAction
import util.result2.SigningResult
import util.result2.SigningResult.SigningError
import util.result2.SigningResult.SigningPending
import util.result2.SigningResult.SigningSucceeded

/**
 * Chooses the error screen for a signing result. A null return means no screen. SigningSucceeded
 * maps to the session-expired strings with a Back action.
 */
fun SigningResult.getSigningErrorResources(): IDnVSigningErrorResources? {
    return when (val result = this) {
        is SigningError -> {
            IDnVSigningErrorResources(
                errorTitle = R.string.deviceBinding_signing_fail_title,
                errorSubtitle = if (result.errorCode != null) {
                    R.string.deviceBinding_signing_fail_subtitleCode
                } else {
                    R.string.deviceBinding_signing_fail_subtitle
                },
                errorButton = R.string.deviceBinding_signing_fail_button,
                buttonDispatchedEvent = SigningAction.Abort,
                errorCode = result.errorCode
            )
        }
        is SigningPending -> {
            // SigningPending uses the network-error strings and a Restart action. It carries no
            // code, so getErrorCodeList is empty.
            IDnVSigningErrorResources(
                errorTitle = R.string.deviceBinding_signing_networkError_title,
                errorSubtitle = R.string.deviceBinding_signing_networkError_subtitle,
                errorButton = R.string.deviceBinding_signing_networkError_button,
                buttonDispatchedEvent = SigningAction.Restart
            )
        }
        is SigningSucceeded -> {
            IDnVSigningErrorResources(
                errorTitle = R.string.deviceBinding_signing_sessionExpired_title,
                errorSubtitle = R.string.deviceBinding_signing_sessionExpired_subtitle,
                errorButton = R.string.deviceBinding_signing_sessionExpired_button,
                buttonDispatchedEvent = SigningAction.Back
            )
        }
        else -> {
            // Other results have no error resources.
            null
        }
    }
}
