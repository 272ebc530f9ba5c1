/*
 * Reports the camera-screen hooks as analytics events, each tagged with the identification-card
 * info. The scan view model picks the hook by document side: the first three hooks cover the front
 * and the last three cover the back. primaryEvent records a screen view and secondaryEvent records
 * a screen action.
 */
package util.tracking4

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class IdCardTracker(
    private val analytics: Analytics
) : CameraHelper {

    /**
     * Called from onStart for the front side, it logs the view of the front how-to-scan animation
     * screen.
     */
    override fun trackScanStarted() =
        primaryEvent(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.HowToScanIdCardFrontAnimationEvent(),
                SelectedIdDocument.IDENTIFICATION_CARD.additionalInfo
            )
        )

    /**
     * Called from onStop for the front side, it logs the front animation's continue click.
     */
    override fun trackScanCompleted() =
        secondaryEvent(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaIdCardFrontAnimationContinueClick(),
                SelectedIdDocument.IDENTIFICATION_CARD.additionalInfo
            )
        )

    /**
     * Called from onDestroy for the front side, it logs the front scan-completed action.
     */
    override fun trackScanFailed() =
        secondaryEvent(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaIdCardFrontScanCompleted(),
                SelectedIdDocument.IDENTIFICATION_CARD.additionalInfo
            )
        )

    /**
     * Called from onStart for the back side, it logs the view of the back how-to-scan animation
     * screen.
     */
    override fun trackPermissionGranted() =
        primaryEvent(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.HowToScanIdCardBackAnimationEvent(),
                SelectedIdDocument.IDENTIFICATION_CARD.additionalInfo
            )
        )

    /**
     * Called from onStop for the back side, it logs the back take-photo click.
     */
    override fun trackRetry() =
        secondaryEvent(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaIdCardBackTakePhotoClick(),
                SelectedIdDocument.IDENTIFICATION_CARD.additionalInfo
            )
        )

    /**
     * Called from onDestroy for the back side, it logs the back scan-completed action.
     */
    override fun trackCancelled() =
        secondaryEvent(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaIdCardBackScanCompleted(),
                SelectedIdDocument.IDENTIFICATION_CARD.additionalInfo
            )
        )

    /**
     * This is used for the animation screens, which are recorded as screen views.
     */
    private fun primaryEvent(event: AnalyticsEvent) = analytics.trackScreenView(event)

    /**
     * This is used for the clicks and completions, which are recorded as screen actions.
     */
    private fun secondaryEvent(event: AnalyticsEvent) = analytics.trackScreenAction(event)
}
