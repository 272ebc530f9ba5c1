package com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback

/**
 * Always reports Completed, whatever the flow's progress.
 */
class FeedbackStateProvider : FeedbackStateUseCase {
    override fun getState(): FeedbackState = FeedbackState.Completed
}
