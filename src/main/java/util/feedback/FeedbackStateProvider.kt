package util.feedback

import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.FeedbackState
import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.FeedbackStateDelegate

class FeedbackStateProvider : FeedbackStateDelegate {
    /**
     * Every read returns JointAccount, whichever caller asks.
     */
    override val state: FeedbackState get() = FeedbackState.JointAccount
}
