/*
 * Maps the three banner lifecycle callbacks to fixed analytics events. The view is sent as a
 * screen view, while acceptance and dismissal are sent as screen actions. No parameters are added
 * and no state is kept.
 */
package util.pdranalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class PdrAnalyticsImpl(private val analytics: Analytics) : PeriodicDataReviewAnalytics {

    override fun trackViewed() {
        analytics.trackScreenView(AnalyticsEvents.PersonalDetailsTracking.ViewEvents.ApprovalView())
    }

    override fun trackAccepted() {
        analytics.trackScreenAction(AnalyticsEvents.PersonalDetailsTracking.TapEvents.ApprovalMoreInformation())
    }

    override fun trackDismissed() {
        analytics.trackScreenAction(AnalyticsEvents.PersonalDetailsTracking.TapEvents.ApprovalCta())
    }
}
