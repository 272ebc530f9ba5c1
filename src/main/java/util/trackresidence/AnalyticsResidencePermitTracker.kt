/*
 * Implements ImageCompressor by sending residence-permit analytics events. Each event is built
 * with AnalyticsEventFactory and tagged with the residence-permit document's extra info. Six
 * methods each send one fixed event, and the view model picks which one fires from the Front or
 * Back side. Five go out as screen views, directly or via sendEventRequired; only
 * trackResidencePermitScan goes out as a screen action via sendEvent.
 */
package util.trackresidence

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsResidencePermitTracker(private val analytics: Analytics) : ImageCompressor {
    /**
     * Front animation screen event, sent when setOnboardingData receives the Front side.
     */
    override fun trackResidencePermitStart() {
        analytics.trackScreenView(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents
                    .OnboardingScreenEvents.HowToScanResidencePermitFrontAnimationEvent(),
                SelectedIdDocument.RESIDENCE_PERMIT.additionalInfo
            )
        )
    }

    /**
     * Front animation continue click, sent via sendEventRequired and so logged as a screen view;
     * the view model sends it from reset on the Front side.
     */
    override fun trackResidencePermitHelp() {
        sendEventRequired(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents
                    .CuoaEvents.CuoaResidencePermitFrontAnimationContinueClick(),
                SelectedIdDocument.RESIDENCE_PERMIT.additionalInfo
            )
        )
    }

    /**
     * Back animation screen event; it goes through sendEvent and is the only event here logged as
     * a screen action.
     */
    override fun trackResidencePermitScan() {
        sendEvent(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents
                    .OnboardingScreenEvents.HowToScanResidencePermitBackAnimationEvent(),
                SelectedIdDocument.RESIDENCE_PERMIT.additionalInfo
            )
        )
    }

    /**
     * Back animation continue click, logged as a screen view via sendEventRequired; the view model
     * sends it from reset on the Back side.
     */
    override fun trackResidencePermitRetake() {
        sendEventRequired(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents
                    .CuoaEvents.CuoaResidencePermitBackAnimationContinueClick(),
                SelectedIdDocument.RESIDENCE_PERMIT.additionalInfo
            )
        )
    }

    /**
     * Front scan completed event, sent by onImageCaptured for the Front side before the upload
     * starts.
     */
    override fun trackResidencePermitConfirm() {
        sendEventRequired(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents
                    .CuoaEvents.CuoaResidencePermitFrontScanCompleted(),
                SelectedIdDocument.RESIDENCE_PERMIT.additionalInfo
            )
        )
    }

    /**
     * Back scan completed event, sent by onImageCaptured for the Back side before the upload
     * starts.
     */
    override fun trackResidencePermitCancel() {
        sendEventRequired(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents
                    .CuoaEvents.CuoaResidencePermitBackScanCompleted(),
                SelectedIdDocument.RESIDENCE_PERMIT.additionalInfo
            )
        )
    }

    /**
     * Screen action path; only trackResidencePermitScan uses it.
     */
    private fun sendEvent(event: AnalyticsEvent) {
        analytics.trackScreenAction(event)
    }

    /**
     * Screen view path, shared by four of the six events; trackResidencePermitStart calls
     * trackScreenView directly.
     */
    private fun sendEventRequired(event: AnalyticsEvent) {
        analytics.trackScreenView(event)
    }
}
