/*
 * Reports driving licence scan steps. Each ScanDrivingLicenseTracker callback builds one fixed
 * front or back animation event, adds driving licence document info, and sends it as a screen view
 * through track or as a screen action through alternate. Scan start and permission denied are the
 * only views. The other four callbacks are actions.
 */
package util.tracking5

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents
import util.analytics10.ScanDrivingLicenseTracker

class FlowEventTracker(
    private val analytics: Analytics,
) : ScanDrivingLicenseTracker {

    override fun trackScanStart() = track { SharedAccountOnboardingViewEvents.HowToScanDriversLicenseFrontAnimationView() }

    override fun trackScanSuccess() = alternate { OnboardingActions.DrivingLicenseFrontAnimationContinue() }

    override fun trackScanRetry() = alternate { OnboardingActions.DrivingLicenseFrontScanCompleted() }

    override fun trackPermissionDenied() = track { SharedAccountOnboardingViewEvents.HowToScanDriversLicenseBackAnimationView() }

    override fun trackManualEntry() = alternate { OnboardingActions.DrivingLicenseBackAnimationContinue() }

    override fun trackPhotoConfirm() = alternate { OnboardingActions.DrivingLicenseBackScanCompleted() }

    /**
     * The provider is called once, right away, on every call. It creates a fresh event each time
     * rather than reusing one.
     */
    private fun track(
        eventProvider: () -> AnalyticsEvent,
    ) = sendEvent(eventProvider().withLicenseInfo())

    private fun alternate(
        eventProvider: () -> AnalyticsEvent,
    ) = sendAlternateEvent(eventProvider().withLicenseInfo())

    /**
     * Always attaches SelectedIdDocument.DRIVING_LICENSE info and no client type info, unlike
     * DocumentEventTracker, which combines both.
     */
    private fun AnalyticsEvent.withLicenseInfo() =
        AnalyticsEventFactory.create(this, SelectedIdDocument.DRIVING_LICENSE.additionalInfo)

    private fun sendEvent(event: AnalyticsEvent) = analytics.trackScreenView(event)

    private fun sendAlternateEvent(event: AnalyticsEvent) = analytics.trackScreenAction(event)
}
