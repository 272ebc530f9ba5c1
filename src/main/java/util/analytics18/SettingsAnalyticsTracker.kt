/*
 * Reports the garnishment popup's view and its two actions through the injected Analytics, using
 * the CommViews and CommActions garnishment events.
 */
package util.analytics18

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.CommActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.CommViews

class SettingsAnalyticsTracker(
    private val analytics: Analytics,
) : AnalyticsTracker {
    override fun trackScreenView() {
        analytics.trackScreenView(CommViews.InappGarnishmentView())
    }

    /**
     * Close maps to the primary action and bankmail to the secondary one, in the same order as the
     * sibling Comm trackers.
     */
    override fun trackPrimaryAction() {
        analytics.trackScreenAction(CommActions.InappGarnishmentClose())
    }

    override fun trackSecondaryAction() {
        analytics.trackScreenAction(CommActions.InappGarnishmentBankmail())
    }

}
