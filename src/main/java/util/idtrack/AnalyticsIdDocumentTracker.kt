/*
 * Reports identity-document steps to Analytics. Each method builds one fixed event through
 * AnalyticsEventFactory and attaches the selected document's extra info combined with the client
 * type's extra info using +. trackDocumentSelected records a screen view, and the other three
 * record screen actions. No state is kept between calls, so the methods can be called in any order
 * and any number of times.
 */
package util.idtrack

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ClientType
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsIdDocumentTracker(
    private val analytics: Analytics,
) : IdDocumentTracker {

    override fun trackDocumentSelected(
        selectedIdDocument: SelectedIdDocument,
        clientType: ClientType
    ) {
        // Logged as a screen view carrying the verify-identification edit event, unlike the other
        // three methods, which log actions.
        analytics.trackScreenView(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.OnboardingScreenEvents
                    .VerifyIdentificationEditEvent(),
                selectedIdDocument.additionalInfo + clientType.additionalInfo
            )
        )
    }

    override fun trackDocumentAccepted(
        selectedIdDocument: SelectedIdDocument,
        clientType: ClientType
    ) {
        // Sends the continue-button click event, so an accepted document is counted as a press of
        // continue on the verify screen.
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.CuoaEvents
                    .CuoaVerifyIdentificationContinueButtonClick(),
                selectedIdDocument.additionalInfo + clientType.additionalInfo
            )
        )
    }

    override fun trackDocumentRejected(
        selectedIdDocument: SelectedIdDocument,
        clientType: ClientType
    ) {
        // Rejection is recorded with the edit-name click event as a screen action, with extra info
        // built as in the other methods.
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.CuoaEvents
                    .CuoaVerifyIdentificationEditNameClick(),
                selectedIdDocument.additionalInfo + clientType.additionalInfo
            )
        )
    }

    /**
     * Retry is recorded with the edit-birthdate click event, also as a screen action.
     */
    override fun trackDocumentRetry(selectedIdDocument: SelectedIdDocument, clientType: ClientType) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.CuoaEvents
                    .CuoaVerifyIdentificationEditBirthdateClick(),
                selectedIdDocument.additionalInfo + clientType.additionalInfo
            )
        )
    }
}
