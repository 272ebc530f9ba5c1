/*
 * Sends analytics for the ID-document step of shared-account onboarding. Selecting a document logs
 * the take-selfie screen view, while capturing and confirming it log that screen's button and
 * completed actions. Each event gets the document's additionalInfo through AnalyticsEventFactory,
 * then goes to trackEvent or trackAction. Those forward it to Analytics as a screen view or a
 * screen action.
 */
package util.analytics.document

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.idanalytics.IdDocumentTracker

class IdDocumentAnalyticsTracker(
    private val analytics: Analytics
) : IdDocumentTracker {

    override fun trackDocumentSelected(selectedIdDocument: SelectedIdDocument) {
        trackEvent(
            AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.TakeSelfiePhotoView()
                .withAdditionalInfo(selectedIdDocument)
        )
    }

    override fun trackDocumentCaptured(selectedIdDocument: SelectedIdDocument) {
        trackAction(
            AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.TakeSelfiePhotoButton()
                .withAdditionalInfo(selectedIdDocument)
        )
    }

    override fun trackDocumentConfirmed(selectedIdDocument: SelectedIdDocument) {
        trackAction(
            AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.TakeSelfiePhotoCompleted()
                .withAdditionalInfo(selectedIdDocument)
        )
    }

    /**
     * Adds only the document's info, unlike the client-type tracker, which also joins in the
     * client type's info.
     */
    private fun AnalyticsEvent.withAdditionalInfo(document: SelectedIdDocument): AnalyticsEvent =
        AnalyticsEventFactory.create(this, document.additionalInfo)

    /**
     * These two methods are public, so callers can also send events that carry no document info;
     * views go to trackScreenView and actions to trackScreenAction.
     */
    fun trackEvent(event: AnalyticsEvent) {
        analytics.trackScreenView(event)
    }

    fun trackAction(event: AnalyticsEvent) {
        analytics.trackScreenAction(event)
    }
}
