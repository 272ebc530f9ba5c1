/*
 * Thank-you analytics for the personal-details IDV flow: the view is reported as a screen view and
 * the close button as a screen action.
 */
package util.thankyouanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class ThankYouScreenAnalyticsImpl(
    private val analytics: Analytics
) : ThankYouAnalyticsManager {

    override fun trackViewed() {
        analytics.trackScreenView(AnalyticsEvents.PersonalDetailsTracking.ViewEvents.IdvThankYouView())
    }

    /**
     * Unlike ThankYouAnalyticsManagerImpl, this variant reports the close as an event.
     */
    override fun trackClosed() {
        analytics.trackScreenAction(AnalyticsEvents.PersonalDetailsTracking.IdvActionEvents.IdvThankYouCloseButton())
    }
}
