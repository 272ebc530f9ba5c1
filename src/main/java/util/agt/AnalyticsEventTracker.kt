/*
 * Sends product overview actions to the shared Analytics service as screen-action events, creating
 * a new event object on each call, while the overview itself is not reported by this backend.
 */
package util.agt

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.extensions.doNothing

class AnalyticsEventTracker(private val analytics: Analytics) : AnalyticsTracker {

    /**
     * Records nothing for the overview; doNothing keeps the body from being empty.
     */
    override fun trackOverview() {
        doNothing()
    }

    override fun trackDebitCards() {
        analytics.trackScreenAction(AnalyticsEvents.ProductEvents.ProdActionEvents.ManageDebitCardsEvent())
    }

    override fun trackGooglePay() {
        analytics.trackScreenAction(AnalyticsEvents.ProductEvents.ProdActionEvents.SelfServiceGooglePayEvent())
    }

    override fun trackCreditCards() {
        analytics.trackScreenAction(AnalyticsEvents.ProductEvents.ProdActionEvents.SelfserviceCreditcardEntrypointAction())
    }
}
