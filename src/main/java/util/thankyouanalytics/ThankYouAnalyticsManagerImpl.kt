/*
 * Thank-you analytics variant that reports a FeedbackView2 screen view when the screen is viewed
 * and sends no event when it is closed.
 */
package util.thankyouanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.extensions.doNothing

class ThankYouAnalyticsManagerImpl(private val analytics: Analytics) : ThankYouAnalyticsManager {

    override fun trackViewed() {
        analytics.trackScreenView(AnalyticsEvents.Comm.CommViews.FeedbackView2())
    }

    override fun trackClosed() {
        doNothing()
    }
}
