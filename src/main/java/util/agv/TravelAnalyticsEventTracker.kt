/*
 * Sends travel insurance events to the shared Analytics service: the details screen as a screen
 * view and the long link as a screen action.
 */
package util.agv

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class TravelAnalyticsEventTracker(private val analytics: Analytics) : TravelTracker {

    override fun trackTravelDetails() {
        analytics.trackScreenView(AnalyticsEvents.ProductEvents.ProductViewEvents.TravelAnnDetailsEvent())
    }

    override fun trackTravelLongUrl() {
        analytics.trackScreenAction(AnalyticsEvents.ProductEvents.ProdActionEvents.TravelClaimDamageEvent())
    }
}
