package util.binding6

import com.calrinor.nl.mobile.payments.R

import util.action3.SigningAction
import util.result2.BindingState

/**
 * Chooses the error screen for a signing state. A null return means no screen. Succeeded
 * maps to the session-expired strings with a Back action.
 */
fun BindingState.getSigningErrorResources(): IDnVSigningErrorResources? {
    return when (val result = this) {
        is BindingState.ClientError -> {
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
        BindingState.Pending -> {
            // Pending uses the network-error strings and a Restart action. It carries no
            // code, so getErrorCodeList is empty.
            IDnVSigningErrorResources(
                errorTitle = R.string.deviceBinding_signing_networkError_title,
                errorSubtitle = R.string.deviceBinding_signing_networkError_subtitle,
                errorButton = R.string.deviceBinding_signing_networkError_button,
                buttonDispatchedEvent = SigningAction.Restart
            )
        }
        BindingState.Succeeded -> {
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
