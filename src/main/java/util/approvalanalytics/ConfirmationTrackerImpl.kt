package util.approvalanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**********************************************************************************************
 * Implementation that sends analytics events through the analytics module.
 *
 **********************************************************************************************/
class ConfirmationTrackerImpl(
    private val analytics: Analytics
) : ConfirmationTracker {

    /**
     * Logs the view that indicates the approval confirmation finished successfully.
     */
    override fun trackSuccess() {
        analytics.trackScreenView(
            event = AnalyticsEvents.PersonalDetailsTracking.ViewEvents.ApprovalConfirmedView()
        )
    }

    /**
     * Logs the view that indicates the approval confirmation failed.
     */
    override fun trackError() {
        analytics.trackScreenView(
            event = AnalyticsEvents.PersonalDetailsTracking.ViewEvents.ApprovalFailedView()
        )
    }
}
