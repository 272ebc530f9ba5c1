package util.analytics18

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.CommEvents.CommActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.CommEvents.CommViews

/**
 * Sends the InappOgv view and actions; the primary action records the close, the secondary the
 * bankmail.
 */
class ProfileAnalyticsTracker(
    private val analytics: Analytics,
) : AnalyticsTracker {
    override fun trackScreenView() {
        analytics.trackView(CommViews.InappOgvView())
    }

    override fun trackPrimaryAction() {
        analytics.trackAction(CommActions.InappOgvClose())
    }

    override fun trackSecondaryAction() {
        analytics.trackAction(CommActions.InappOgvBankmail())
    }

}
