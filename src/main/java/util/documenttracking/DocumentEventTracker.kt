/*
 * Sends onboarding analytics about the identity document a client picks. Each IdDocumentTracker
 * callback builds one fixed event, adds the document's and the client type's extra info through
 * withDocumentInfo, and passes it to Analytics. Selection is sent as a screen view. Accepted,
 * rejected and retry are sent as screen actions, mapped to the continue-button, edit-name and
 * edit-birthdate events in that order. The class holds no state besides the Analytics reference,
 * so callbacks can come in any order.
 */
package util.documenttracking

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ClientType
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents
import util.idtrack.IdDocumentTracker

class DocumentEventTracker(
    private val analytics: Analytics,
) : IdDocumentTracker {

    override fun trackDocumentSelected(
        selectedIdDocument: SelectedIdDocument,
        clientType: ClientType,
    ) = analytics.trackScreenView(
        SharedAccountOnboardingViewEvents
            .VerifyIdentificationEditView()
            .withDocumentInfo(selectedIdDocument, clientType),
    )

    override fun trackDocumentAccepted(
        selectedIdDocument: SelectedIdDocument,
        clientType: ClientType,
    ) = analytics.trackScreenAction(
        OnboardingActions
            .VerifyIdentificationContinueButton()
            .withDocumentInfo(selectedIdDocument, clientType),
    )

    override fun trackDocumentRejected(
        selectedIdDocument: SelectedIdDocument,
        clientType: ClientType,
    ) = analytics.trackScreenAction(
        OnboardingActions
            .VerifyIdentificationEditName()
            .withDocumentInfo(selectedIdDocument, clientType),
    )

    override fun trackDocumentRetry(
        selectedIdDocument: SelectedIdDocument,
        clientType: ClientType,
    ) = analytics.trackScreenAction(
        OnboardingActions
            .VerifyIdentificationEditBirthdate()
            .withDocumentInfo(selectedIdDocument, clientType),
    )

    /**
     * Wraps the receiver in a new event from AnalyticsEventFactory.create. The extra info is
     * joined with +, with the document's additionalInfo on the left and the client type's on the
     * right. Both callers and arguments decide the payload, so the same event class carries
     * different info per document and client type.
     */
    private fun AnalyticsEvent.withDocumentInfo(
        document: SelectedIdDocument,
        type: ClientType,
    ) = AnalyticsEventFactory.create(
        this,
        document.additionalInfo + type.additionalInfo,
    )
}
