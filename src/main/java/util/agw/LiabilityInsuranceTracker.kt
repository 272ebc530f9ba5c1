/*
 * Reports liability insurance events to a StateTracker by key, using shared enum cases. Showing
 * details is logged as a state, while the four user choices (view, change, close and report
 * damage) are logged as actions with self-service keys.
 */
package util.agw

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class LiabilityInsuranceTracker(private val analyticsManager: StateTracker) : LiabilityTracker {

    /**
     * Logged as a state, which sets it apart from the four action methods below.
     */
    override fun trackDetails() {
        analyticsManager.trackState(AnalyticsStateCase.PRODUCTS_LIABILITY_INSURANCE_DETAILS.key)
    }

    override fun trackViewDetails() {
        analyticsManager.trackAction(AnalyticsActionCase.SELFSERVICE_LIABILITY_INSURANCE_VIEW_DETAILS.key)
    }

    override fun trackChangeDetails() {
        analyticsManager.trackAction(AnalyticsActionCase.SELFSERVICE_LIABILITY_INSURANCE_CHANGE_DETAILS.key)
    }

    override fun trackClose() {
        analyticsManager.trackAction(AnalyticsActionCase.SELFSERVICE_LIABILITY_INSURANCE_CLOSE.key)
    }

    override fun trackReportDamage() {
        analyticsManager.trackAction(AnalyticsActionCase.SELFSERVICE_LIABILITY_INSURANCE_REPORT_DAMAGE.key)
    }
}
