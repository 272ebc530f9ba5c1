package com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback

import com.eldevex.framework.error.exception.ServerDataException
import util.on.ErrorCode

/**
 * FeedbackViewModel never sets Idle or Completed itself; both can only come from the
 * delegate (Completed for the customer onboarding, Idle for the joint account).
 */
sealed class FeedbackState {
    object Idle : FeedbackState()
    object Loading : FeedbackState()
    object Completed : FeedbackState()
    data class Error(val error: ErrorCode) : FeedbackState()
    data class Failure(val exception: ServerDataException) : FeedbackState()
}
