/*
 * Lists the states a submit-identification flow can report: three plain stages, and variants that
 * carry an error code, a server data exception, or a Bundle passed on cancel.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification

import android.os.Bundle
import com.eldevex.framework.error.exception.ServerDataException
import util.on.ErrorCode

sealed class SubmitIdentificationState {

    object Submitting : SubmitIdentificationState()
    object BackToStart : SubmitIdentificationState()
    object Completed : SubmitIdentificationState()
    data class Error(val error: ErrorCode) : SubmitIdentificationState()
    data class ShowFailure(val cafException: ServerDataException) : SubmitIdentificationState()
    data class Cancel(val data: Bundle) : SubmitIdentificationState()
}
