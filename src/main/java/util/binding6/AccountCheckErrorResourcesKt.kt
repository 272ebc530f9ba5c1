/*
 * Maps an account-check ActivationResult to the strings and button event of its error screen, or
 * to null when the result needs no screen. The lookup keeps no state and builds a new
 * IDnVVerifyAccountErrorResources on each call.
 */
package util.binding6

import com.calrinor.nl.mobile.payments.R

import util.action3.IdnVEvent
import util.result2.ActivationResult
import util.result2.ActivationResult.Dismissed
import util.result2.ActivationResult.Retry
import util.result2.ActivationResult.Skipped

/**
 * Only Dismissed, Skipped and Retry get a screen, dispatching Skip, Next and Confirm in that
 * order; every other result reaches else and gives null.
 */
fun ActivationResult.getErrorResources(): IDnVVerifyAccountErrorResources? {
    return when (this) {
        // Dismissed shows the network-error strings, and Retry below reuses the TPS blocked-error
        // strings.
        Dismissed -> {
            IDnVVerifyAccountErrorResources(
                errorTitle = R.string.deviceBinding_accountCheck_networkError_title,
                errorSubtitle = R.string.deviceBinding_accountCheck_networkError_subtitle,
                errorButton = R.string.deviceBinding_accountCheck_networkError_button,
                buttonDispatchedEvent = IdnVEvent.Skip
            )
        }
        Skipped -> {
            IDnVVerifyAccountErrorResources(
                errorTitle = R.string.deviceBinding_accountCheck_error_title,
                errorSubtitle = R.string.deviceBinding_accountCheck_error_subtitle,
                errorButton = R.string.deviceBinding_accountCheck_error_button,
                buttonDispatchedEvent = IdnVEvent.Next
            )
        }
        Retry -> {
            IDnVVerifyAccountErrorResources(
                errorTitle = R.string.deviceBinding_TPS_blockedError_title,
                errorSubtitle = R.string.deviceBinding_TPS_blockedError_subtitle,
                errorButton = R.string.deviceBinding_TPS_blockedError_button,
                buttonDispatchedEvent = IdnVEvent.Confirm
            )
        }
        else -> {
            // Other results have no error resources.
            null
        }
    }
}
