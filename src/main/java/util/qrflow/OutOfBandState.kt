/*
 * Models a signing outcome: either success, or failure carrying the feedback result to show.
 */
package util.qrflow

import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent

sealed class OutOfBandState {

    object Success : OutOfBandState()

    data class Failed(
        val feedbackStatus: VerificationMessageContent.FeedbackResult
    ) : OutOfBandState()
}
