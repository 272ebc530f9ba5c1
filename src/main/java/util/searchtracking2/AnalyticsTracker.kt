/*
 * Implements Tracker by sending the contact country code search screen view to Analytics on every
 * call.
 */
package util.searchtracking2

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsTracker(
    private val analytics: Analytics
) : Tracker {
    override
fun trackScreenShown() {
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ClientDataEntryContactCountryCodeSearchEvent())
    }
}
