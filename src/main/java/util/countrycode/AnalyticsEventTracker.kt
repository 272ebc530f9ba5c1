/*
 * Reports the contact country code search screen to Analytics as a screen view, building a new
 * event object on each trackScreenShown call.
 */
package util.countrycode

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.searchtracking2.Tracker

class AnalyticsEventTracker(private val analytics: Analytics) : Tracker {

    override fun trackScreenShown() {
        analytics.trackScreenView(
            AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.ClientDataEntryContactCountryCodeSearchView()
        )
    }
}
