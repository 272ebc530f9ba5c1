package util.analytics18

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.CommEvents.CommActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.CommEvents.CommViews

/**
 * Sends the InappUnknownAddress events; unlike the bankmail trackers, the secondary action here
 * records an update.
 */
class OnboardingAnalyticsTracker(
    private val analytics: Analytics,
) : AnalyticsTracker {
    override fun trackScreenView() {
        analytics.trackView(CommViews.InappUnknownAddressView())
    }

    override fun trackPrimaryAction() {
        analytics.trackAction(CommActions.InappUnknownAddressClose())
    }

    override fun trackSecondaryAction() {
        analytics.trackAction(CommActions.InappUnknownAddressUpdate())
    }

}
