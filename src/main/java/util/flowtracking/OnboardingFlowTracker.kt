/*
 * Maps each onboarding confirmation-flow callback onto an analytics event. Entry is reported as a
 * screen view, and the three button callbacks as screen actions.
 */
package util.flowtracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * Default implementation of the [OnboardingFlowTracking] using the [Analytics] system.
 *
 * @param analytics Analytics.
 */
internal class OnboardingFlowTracker(private val analytics: Analytics) : OnboardingFlowTracking {

    override fun trackEntry() {
        // Uses send, the screen-view path, unlike the other three methods.
        send(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ConfirmClientDetailsOverviewEvent())
    }

    override fun trackConfirm() {
        sendEvent(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaConfirmClientDetailsContinueClick())
    }

    /**
     * Decline is recorded as the download-terms click event.
     */
    override fun trackDecline() {
        sendEvent(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaConfirmClientDetailsDownloadTermsClick())
    }

    /**
     * Dismiss is recorded as the download-contract click event.
     */
    override fun trackDismiss() {
        sendEvent(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaConfirmClientDetailsDownloadContractClick())
    }

    private fun send(event: AnalyticsEvent) {
        analytics.trackScreenView(event)
    }

    private fun sendEvent(event: AnalyticsEvent) {
        analytics.trackScreenAction(event)
    }
}
