/*
 * Implements AnalyticsTracker by forwarding each call to the shared Analytics service with a new
 * event object each time.
 */
package util.selfdirectedanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsTrackerImpl(
    private val analytics: Analytics,
) : AnalyticsTracker {
    /**
     * The dashboard is reported as a screen view, whereas account and statement details are
     * reported as screen actions.
     */
    override fun trackDashboard() {
        analytics.trackScreenView(
            AnalyticsEvents.Investments.InvestmentsViews.InvestmentsSelfServiceView(),
        )
    }

    override fun trackAccountDetails() {
        analytics.trackScreenAction(
            AnalyticsEvents.Investments.PriipAnalytics.AccountDetailsEvent(),
        )
    }

    override fun trackStatementDetails() {
        analytics.trackScreenAction(
            AnalyticsEvents.Investments.PriipAnalytics.StatementDetailsEvent(),
        )
    }
}
