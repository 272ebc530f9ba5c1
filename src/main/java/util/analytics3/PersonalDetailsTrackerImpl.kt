/*
 * Reports personal details screen views through Analytics, with one fixed view event per method
 * and no parameters or state. Callers decide when each view counts as shown.
 */
package util.analytics3

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class PersonalDetailsTrackerImpl(
    private val analytics: Analytics
) : PersonalDetailsTracker {

    override fun trackPersonalDetailsView() {
        analytics.trackScreenView(AnalyticsEvents.PersonalDetailsTracking.ViewEvents.PersonalDetailsView())
    }

    override fun trackErrorPageView() {
        analytics.trackScreenView(AnalyticsEvents.PersonalDetailsTracking.ViewEvents.ErrorPageView())
    }
}
