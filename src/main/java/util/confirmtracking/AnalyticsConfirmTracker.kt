/*
 * Reports the client TIN entry more-info event to Analytics as a screen view whenever a
 * confirmation is tracked through ConfirmTracker.
 */
package util.confirmtracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsConfirmTracker(private val analytics: Analytics) : ConfirmTracker {
    override fun trackConfirmation() {
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ClientTinEntryMoreInfoEvent())
    }
}
