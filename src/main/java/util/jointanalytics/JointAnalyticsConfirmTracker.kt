/*
 * Reports the confirm step of the joint account flow through the injected Analytics.
 */
package util.jointanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents
import util.confirmtracking.ConfirmTracker

/**
 * Joint-flow counterpart of AnalyticsConfirmTracker.
 */
class JointAnalyticsConfirmTracker(private val analytics: Analytics) : ConfirmTracker {
    /**
     * Sent as a screen view of the TIN more-info screen, not as an action.
     */
    override fun trackConfirmation() {
        analytics.trackScreenView(SharedAccountOnboardingViewEvents.ClientTinEntryMoreInfoView())
    }
}
