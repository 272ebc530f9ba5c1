/*
 * Sends onboarding step events to the shared Analytics. A step start becomes a screen view and a
 * step completion becomes a screen action.
 */
package util.analytics9

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsTrackerImpl(
    private val analytics: Analytics,
) : AnalyticsTracker {
    /**
     * Each call creates a new address-entry screen event with no arguments. No part of data goes
     * into the event.
     */
    override fun trackStepStarted(data: OnboardingDataDomain) {
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ClientDataEntryAddressEvent())
    }

    override fun trackStepCompleted(data: OnboardingDataDomain) {
        analytics.trackScreenAction(AnalyticsEvents.ConversationEvents.StepEvents.StepCompletedEvent())
    }
}
