/*
 * Reports the primary callback as the payment profile temporary action and the secondary callback
 * as the permanent action. Both go to Analytics as screen actions, and a new event object is
 * created on every call.
 */
package util.analyticshandlers

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsEventTracker(
    private val analytics: Analytics,
) : AnalyticsEventHandler {

    override fun onPrimaryEvent() {
        analytics.trackScreenAction(
            AnalyticsEvents.BeheerOverviewEvents.PaymentProfileActionEvents.PaymentProfileTemporaryAction(),
        )
    }

    override fun onSecondaryEvent() {
        analytics.trackScreenAction(
            AnalyticsEvents.BeheerOverviewEvents.PaymentProfileActionEvents.PaymentProfilePermanentAction(),
        )
    }
}
