/*
 * Sends liability insurance events to the shared Analytics service, creating a new event object on
 * each call. The details screen counts as a screen view; viewing, changing, closing and reporting
 * damage count as screen actions.
 */
package util.agw

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class LiabilityAnalyticsEventTracker(private val analytics: Analytics) : LiabilityTracker {
    /**
     * The only call here reported as a screen view rather than an action.
     */
    override fun trackDetails() {
        analytics.trackScreenView(AnalyticsEvents.ProductEvents.ProductViewEvents.LiabilityInsuranceDetailsEvent())
    }

    override fun trackViewDetails() {
        analytics.trackScreenAction(AnalyticsEvents.ProductEvents.ProdActionEvents.LiabilityInsuranceViewEvent())
    }

    override fun trackChangeDetails() {
        analytics.trackScreenAction(AnalyticsEvents.ProductEvents.ProdActionEvents.LiabilityInsuranceChangeEvent())
    }

    override fun trackClose() {
        analytics.trackScreenAction(AnalyticsEvents.ProductEvents.ProdActionEvents.LiabilityInsuranceCloseEvent())
    }

    override fun trackReportDamage() {
        analytics.trackScreenAction(AnalyticsEvents.ProductEvents.ProdActionEvents.LiabilityInsuranceReportDamageEvent())
    }
}
