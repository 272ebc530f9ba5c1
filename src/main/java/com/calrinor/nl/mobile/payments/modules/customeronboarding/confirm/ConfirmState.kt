/*
 * Lists the states the confirm flow can be in. Payload-free objects cover loading, idle, retry,
 * cancelled, confirmed and initial. Data classes carry an error code, display data, a document Uri
 * or a dialog Bundle.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import android.net.Uri
import android.os.Bundle
import util.on.ErrorCode

sealed class ConfirmState {
    object Loading : ConfirmState()

    object Idle : ConfirmState()

    object Retry : ConfirmState()

    object Cancelled : ConfirmState()

    object Confirmed : ConfirmState()

    object Initial : ConfirmState()

    data class ErrorState(val error: ErrorCode) : ConfirmState()

    data class SuccessState(val displayData: ConfirmData) : ConfirmState()

    data class ShowDocumentState(val data: Uri) : ConfirmState()

    data class ShowCancellationDialog(val data: Bundle) : ConfirmState()
}
