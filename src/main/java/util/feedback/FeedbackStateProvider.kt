package util.feedback

import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.FeedbackState
import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.FeedbackStateDelegate

class FeedbackStateProvider : FeedbackStateDelegate {
    /**
     * Every read returns Idle, which the feedback screen shows with its item texts and next button.
     */
    override val state: FeedbackState get() = FeedbackState.Idle
}
