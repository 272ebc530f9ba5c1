/*
 * Supplies a FeedbackState that is Completed on every read.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback

class FeedbackStateProvider : FeedbackStateDelegate {
    override val state: FeedbackState get() = FeedbackState.Completed
}
