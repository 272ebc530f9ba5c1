/*
 * Reports product overview events to a StateTracker, passing state keys for screen views and
 * action keys for taps, both taken from shared enum cases.
 */
package util.agt

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class ProductsOverviewTracker(private val analyticsManager: StateTracker) : AnalyticsTracker {

    /**
     * Logged as a state key, unlike the other methods, which log action keys.
     */
    override fun trackOverview() {
        analyticsManager.trackState(AnalyticsStateCase.PRODUCTS_OVERVIEW.key)
    }

    override fun trackDebitCards() {
        analyticsManager.trackAction(AnalyticsActionCase.SELFSERVICE_DEBIT_CARDS.key)
    }

    /**
     * This backend records nothing for Google Pay or credit cards.
     */
    override fun trackGooglePay() {
    }

    override fun trackCreditCards() {
    }
}
