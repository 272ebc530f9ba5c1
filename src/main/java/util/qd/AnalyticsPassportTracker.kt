/*
 * Reports passport-scan steps to analytics by implementing PassportTracker. Each track method
 * builds an event with AnalyticsEventFactory, tags it with the passport document's additional
 * info, and hands it to one of two private senders. trackScanStarted goes out as a screen view,
 * while trackScanCompleted and trackScanRetried go out as screen actions.
 */
package util.qd

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsPassportTracker(
    private val analytics: Analytics,
) : PassportTracker {
    override fun trackScanStarted() {
        sendEvent(AnalyticsEventFactory.create(
            AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.HowToScanPassportAnimationEvent(),
            SelectedIdDocument.PASSPORT.additionalInfo
        ))
    }

    override fun trackScanCompleted() {
        // The event reported when a scan completes is the passport animation continue-click.
        sendErrorEvent(AnalyticsEventFactory.create(
            AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaPassportAnimationContinueClick(),
            SelectedIdDocument.PASSPORT.additionalInfo
        ))
    }

    override fun trackScanRetried() {
        // The event reported on a retry is the passport scan-completed event.
        sendErrorEvent(AnalyticsEventFactory.create(
            AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaPassportScanCompleted(),
            SelectedIdDocument.PASSPORT.additionalInfo
        ))
    }

    private fun sendEvent(event: AnalyticsEvent) = analytics.trackScreenView(event)
    private fun sendErrorEvent(event: AnalyticsEvent) = analytics.trackScreenAction(event)
}
