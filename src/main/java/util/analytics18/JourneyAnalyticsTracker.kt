/*
 * Maps the tracker hooks onto credit card popup events: the view goes through trackScreenView,
 * while both actions go through trackScreenAction.
 */
package util.analytics18

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.CreditCardEvents

class JourneyAnalyticsTracker(
    private val analytics: Analytics,
) : AnalyticsTracker {
    override fun trackScreenView() {
        analytics.trackScreenView(CreditCardEvents.CreditCardViewEvents.ViewCcPopupView())
    }

    override fun trackPrimaryAction() {
        analytics.trackScreenAction(CreditCardEvents.CreditCardActionEvents.CloseCcPopupAction())
    }

    /**
     * The secondary action records the add event, so it is not a second close.
     */
    override fun trackSecondaryAction() {
        analytics.trackScreenAction(CreditCardEvents.CreditCardActionEvents.AddCcPopupAction())
    }
}
