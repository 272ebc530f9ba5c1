/*
 * Sends client type selection and deselection to analytics, and each event carries the client
 * type's additionalInfo joined with the document's.
 */
package util.qo

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ClientType
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class ClientTypeAnalyticsTracker(
    private val analytics: Analytics
) : ClientTypeAnalyticsEvents {

    /**
     * Reported as a screen view, with a payload of the client type's additionalInfo followed by
     * the document's, combined with +.
     */
    override fun trackClientTypeSelected(clientType: ClientType, selectedIdDocument: SelectedIdDocument) {
        analytics.trackScreenView(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents
                    .OnboardingScreenEvents.VerifyIdentificationEvent(),
                clientType.additionalInfo +
                    selectedIdDocument.additionalInfo
            )
        )
    }

    /**
     * Uses the same combined payload as selection, but is reported as a screen action with a
     * different event.
     */
    override fun trackClientTypeDeselected(clientType: ClientType, selectedIdDocument: SelectedIdDocument) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents
                    .CuoaEvents.CuoaVerifyIdentificationContinueClick(),
                clientType.additionalInfo +
                    selectedIdDocument.additionalInfo
            )
        )
    }
}
