/*
 * Supplies the FeedbackState that FeedbackViewModel posts after a successful signing.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback

interface FeedbackStateDelegate {
    val state: FeedbackState
}
