/*
 * Turns the driving-licence scan tracking calls into analytics events. Each override builds one
 * event with AnalyticsEventFactory, always tagged with the driving-licence document's
 * additionalInfo. Each event then goes to one of two private senders. The front and back
 * how-to-scan animation events go out as screen views, and the continue clicks and scan-completed
 * events go out as screen actions.
 */
package util.analytics10

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class DriversLicenseAnalytics(
    private val analytics: Analytics,
) : ScanDrivingLicenseTracker {
    /**
     * Sends the front how-to-scan animation event as a screen view.
     */
    override fun trackScanStart() {
        sendPrimaryEvent(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.HowToScanDrivingLicenseFrontAnimationEvent(),
                SelectedIdDocument.DRIVING_LICENSE.additionalInfo,
            ),
        )
    }

    /**
     * Sends the front animation continue-click event as a screen action.
     */
    override fun trackScanSuccess() {
        sendSecondaryEvent(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaDrivingLicenseFrontAnimationContinueClick(),
                SelectedIdDocument.DRIVING_LICENSE.additionalInfo,
            ),
        )
    }

    /**
     * Sends the front scan-completed event as a screen action.
     */
    override fun trackScanRetry() {
        sendSecondaryEvent(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaDrivingLicenseFrontScanCompleted(),
                SelectedIdDocument.DRIVING_LICENSE.additionalInfo,
            ),
        )
    }

    /**
     * Sends the back how-to-scan animation event as a screen view.
     */
    override fun trackPermissionDenied() {
        sendPrimaryEvent(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.HowToScanDrivingLicenseBackAnimationEvent(),
                SelectedIdDocument.DRIVING_LICENSE.additionalInfo,
            ),
        )
    }

    /**
     * Sends the back animation continue-click event as a screen action.
     */
    override fun trackManualEntry() {
        sendSecondaryEvent(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaDrivingLicenseBackAnimationContinueClick(),
                SelectedIdDocument.DRIVING_LICENSE.additionalInfo,
            ),
        )
    }

    /**
     * Sends the back scan-completed event as a screen action.
     */
    override fun trackPhotoConfirm() {
        sendSecondaryEvent(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaDrivingLicenseBackScanCompleted(),
                SelectedIdDocument.DRIVING_LICENSE.additionalInfo,
            ),
        )
    }

    private fun sendPrimaryEvent(event: AnalyticsEvent) {
        analytics.trackScreenView(event)
    }

    private fun sendSecondaryEvent(event: AnalyticsEvent) {
        analytics.trackScreenAction(event)
    }
}
