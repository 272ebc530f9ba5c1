/*
 * Turns each CameraHelper callback into a fixed shared-account onboarding analytics event and
 * sends it to the injected Analytics. Each event is first tagged with identification-card document
 * info by addDocumentInfo. It is then sent through one of two private helpers, which call either
 * trackScreenAction or trackScreenView. The class keeps no state, so the callbacks can be called
 * in any order.
 */
package util.analytics11

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.tracking4.CameraHelper

/**
 * This class is responsible to publish the shared account onboarding events to the analytics
 */
class IdDocumentTracker(private val analytics: Analytics) : CameraHelper {

    override fun trackScanStarted() {
        logEvent(
            AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.HowToScanIdCardFrontAnimationView().addDocumentInfo()
        )
    }

    override fun trackScanCompleted() {
        logScreen(
            AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.IdCardFrontAnimationContinue()
                .addDocumentInfo()
        )
    }

    override fun trackScanFailed() {
        logScreen(AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.IdCardFrontScanCompleted().addDocumentInfo())
    }

    override fun trackPermissionGranted() {
        logEvent(
            AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.HowToScanIdCardBackAnimationView()
                .addDocumentInfo()
        )
    }

    override fun trackRetry() {
        logScreen(AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.SelectIdTakeIdCardBackPhoto().addDocumentInfo())
    }

    override fun trackCancelled() {
        logScreen(AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.IdCardBackScanCompleted().addDocumentInfo())
    }


    /**
     * Wraps the event via AnalyticsEventFactory with the additionalInfo of IDENTIFICATION_CARD, so
     * the same document type is attached to each event.
     */
    private fun AnalyticsEvent.addDocumentInfo(): AnalyticsEvent {
        return AnalyticsEventFactory.create(this, SelectedIdDocument.IDENTIFICATION_CARD.additionalInfo)
    }

    /**
     * Sends the event through trackScreenAction. Only trackScanStarted and trackPermissionGranted
     * take this path.
     */
    private fun logEvent(event: AnalyticsEvent) = analytics.trackScreenAction(event)

    /**
     * Sends the event through trackScreenView. This is the path for the other four callbacks.
     */
    private fun logScreen(event: AnalyticsEvent) = analytics.trackScreenView(event)
}
