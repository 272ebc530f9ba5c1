/*
 * Reports travel insurance events to a StateTracker: showing details logs a state key and
 * following the long link logs an action key, both from shared enum cases.
 */
package util.agv

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class TravelInsuranceTracker(private val analyticsManager: StateTracker) : TravelTracker {

    override fun trackTravelDetails() {
        analyticsManager.trackState(AnalyticsStateCase.PRODUCTS_TRAVEL_INSURANCE_LONG_DETAILS.key)
    }

    override fun trackTravelLongUrl() {
        analyticsManager.trackAction(AnalyticsActionCase.PRODUCTS_GO_TO_TRAVEL_INSURANCE_LONG_URL.key)
    }
}
