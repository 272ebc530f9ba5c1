/*
 * Reports the unknown-address popup. Each call builds a new event object and passes it to the
 * injected Analytics, and the tracker holds no other state.
 */
package util.analytics18

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.CommActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.CommViews

class OnboardingAnalyticsTracker(
    private val analytics: Analytics,
) : AnalyticsTracker {
    override fun trackScreenView() {
        analytics.trackScreenView(CommViews.InappUnknownAddressView())
    }

    override fun trackPrimaryAction() {
        analytics.trackScreenAction(CommActions.InappUnknownAddressClose())
    }

    /**
     * The secondary action records an update event here, where the sibling Comm trackers record
     * bankmail.
     */
    override fun trackSecondaryAction() {
        analytics.trackScreenAction(CommActions.InappUnknownAddressUpdate())
    }

}
