/*
 * Records the three passport scan steps as analytics events, each tagged with the passport's
 * additionalInfo. The start step goes through trackImmediately, which sends a screen view, and the
 * two later steps go through trackDeferred, which sends a screen action. The two helpers differ
 * only in which Analytics method they call.
 */
package util.passportanalytics

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.qd.PassportTracker

class PassportAnalyticsTracker(
    private val analytics: Analytics
) : PassportTracker {

    override fun trackScanStarted() = trackImmediately(
        event = AnalyticsEventFactory.create(
            AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.HowToScanPassportAnimationView(),
            SelectedIdDocument.PASSPORT.additionalInfo
        )
    )

    override fun trackScanCompleted() = trackDeferred(
        event = AnalyticsEventFactory.create(
            AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.PassportScanAnimationContinue(),
            SelectedIdDocument.PASSPORT.additionalInfo
        )
    )

    override fun trackScanRetried() = trackDeferred(
        event = AnalyticsEventFactory.create(
            AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.PassportScanCompleted(),
            SelectedIdDocument.PASSPORT.additionalInfo
        )
    )

    /**
     * Screen view helper, used only for the scan start event.
     */
    private fun trackImmediately(event: AnalyticsEvent) {
        analytics.trackScreenView(event)
    }

    /**
     * Screen action helper, shared by the completed and retried events.
     */
    private fun trackDeferred(event: AnalyticsEvent) {
        analytics.trackScreenAction(event)
    }
}
