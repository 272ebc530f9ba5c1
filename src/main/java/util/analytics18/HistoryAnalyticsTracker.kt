/*
 * Reports the fraud debit card popup to the injected Analytics, sending a view event on
 * trackScreenView and close or bankmail action events on the two action hooks.
 */
package util.analytics18

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.CommActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.CommViews

class HistoryAnalyticsTracker(
    private val analytics: Analytics,
) : AnalyticsTracker {
    override fun trackScreenView() {
        analytics.trackScreenView(CommViews.InappFraudDebitCardView())
    }

    /**
     * The primary action is recorded as the close event, not the bankmail one.
     */
    override fun trackPrimaryAction() {
        analytics.trackScreenAction(CommActions.InappFraudDebitCardClose())
    }

    override fun trackSecondaryAction() {
        analytics.trackScreenAction(CommActions.InappFraudDebitCardBankmail())
    }

}
