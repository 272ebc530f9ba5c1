/*
 * Turns ID selection events into analytics calls. Selection and deselection send events carrying
 * the document's additionalInfo, info and error send bare events, and continue and back do
 * nothing.
 */
package util.qm

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.extensions.doNothing

class SelectIdAnalyticsTracker(
    private val analytics: Analytics
) : SelectIdEvents {
    override fun onContinueClicked() = doNothing()

    /**
     * Reported as a screen view, while deselection below is reported as a screen action.
     */
    override fun trackDocumentSelected(selectedIdDocument: SelectedIdDocument) {
        analytics.trackScreenView(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.VerifyIdentificationLoadingEvent(),
                selectedIdDocument.additionalInfo
            )
        )
    }

    override fun onBackClicked() = doNothing()

    /**
     * Carries the same payload as selection: only the document's additionalInfo is attached.
     */
    override fun trackDocumentDeselected(selectedIdDocument: SelectedIdDocument) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaIdvCompleted(),
                selectedIdDocument.additionalInfo
            )
        )
    }

    /**
     * There is no document context here, so the event is sent directly without the factory.
     */
    override fun trackInfoShown() {
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ConfirmClientDetailsErrorEvent())
    }

    override fun trackErrorShown() {
        analytics.trackScreenAction(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaErrorReuploadClick())
    }
}
