package util.thankyouanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class ThankYouScreenAnalyticsImpl(
    private val analytics: Analytics
) : ThankYouAnalyticsManager {

    override fun trackViewed() {
        analytics.track(AnalyticsEvents.IdvEvents.IdvThankYouScreenEvents.IdvThankYouView())
    }

    override fun trackClosed() {
        analytics.trackClick(AnalyticsEvents.IdvEvents.IdvClickEvents.IdvThankYouCloseButton())
    }
}
