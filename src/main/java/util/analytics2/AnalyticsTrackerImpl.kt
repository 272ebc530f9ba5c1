/*
 * Forwards each tracker call to the shared Analytics service, sending the summary view as a screen
 * view and the three other calls as screen actions with approval-summary events.
 */
package util.analytics2

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsTrackerImpl(private val analytics: Analytics) : AnalyticsTracker {

    override fun trackSummaryShown() {
        analytics.trackScreenView(AnalyticsEvents.PersonalDetailsTracking.ViewEvents.ApprovalSummaryView())
    }

    override fun trackEditPersonalDetails() {
        // Sends the approval-summary dismiss event, not a tap event.
        analytics.trackScreenAction(AnalyticsEvents.PersonalDetailsTracking.DismissEvents.ApprovalSummaryDismiss())
    }

    override fun trackEditContactDetails() {
        // Reports the approval-summary confirm tap.
        analytics.trackScreenAction(AnalyticsEvents.PersonalDetailsTracking.TapEvents.ApprovalSummaryConfirm())
    }

    override fun trackEditTaxDetails() {
        analytics.trackScreenAction(AnalyticsEvents.PersonalDetailsTracking.TapEvents.ApprovalSummaryChangeDetails())
    }
}
