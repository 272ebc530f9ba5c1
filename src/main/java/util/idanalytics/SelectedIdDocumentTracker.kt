/*
 * Turns each document step into an analytics event and hands it to Analytics. Each method builds
 * its event with AnalyticsEventFactory.create from a fixed event type plus the document's
 * additionalInfo. It then routes the event through sendEvent, which reports a screen view, or
 * recordEvent, which reports a screen action. Selection maps to TakeSelfiePhotoEvent, capture to
 * CuoaSelfiePhotoClick and confirmation to CuoaSelfieCompleted.
 */
package util.idanalytics

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaSelfieCompleted
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaSelfiePhotoClick
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.TakeSelfiePhotoEvent

class SelectedIdDocumentTracker(
    private val analytics: Analytics
) : IdDocumentTracker {

    /**
     * Selection is the only event passed to analytics.trackScreenView; capture and confirmation go to
     * analytics.trackScreenAction instead.
     */
    override fun trackDocumentSelected(selectedIdDocument: SelectedIdDocument) {
        AnalyticsEventFactory.create(
            TakeSelfiePhotoEvent(),
            selectedIdDocument.additionalInfo
        ).let {
            sendEvent(it)
        }
    }

    /**
     * This differs from trackDocumentConfirmed only in the event type; both report a screen
     * action.
     */
    override fun trackDocumentCaptured(selectedIdDocument: SelectedIdDocument) {
        AnalyticsEventFactory.create(
            CuoaSelfiePhotoClick(),
            selectedIdDocument.additionalInfo
        ).let(::recordEvent)
    }

    override fun trackDocumentConfirmed(selectedIdDocument: SelectedIdDocument) {
        AnalyticsEventFactory.create(
            CuoaSelfieCompleted(),
            selectedIdDocument.additionalInfo
        ).let(::recordEvent)
    }

    /**
     * Public, so a prebuilt event can also be reported as a screen view directly.
     */
    fun sendEvent(analyticsEvent: AnalyticsEvent) {
        analytics.trackScreenView(analyticsEvent)
    }

    /**
     * Public counterpart of sendEvent that reports a screen action instead.
     */
    fun recordEvent(analyticsEvent: AnalyticsEvent) {
        analytics.trackScreenAction(analyticsEvent)
    }
}
