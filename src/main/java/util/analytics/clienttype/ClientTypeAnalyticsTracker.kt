/*
 * Reports client-type choices in shared-account onboarding to analytics: a selection is sent as a
 * screen view of the verify-identification screen, and a deselection as that screen's continue
 * action. Both events are rebuilt through AnalyticsEventFactory, so they carry the client type's
 * and the selected document's additionalInfo, joined with +.
 */
package util.analytics.clienttype

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ClientType
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.qo.ClientTypeAnalyticsEvents

class ClientTypeAnalyticsTracker(
    private val analytics: Analytics
) : ClientTypeAnalyticsEvents {

    override fun trackClientTypeSelected(clientType: ClientType, selectedIdDocument: SelectedIdDocument) {
        analytics.trackScreenView(
            AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.VerifyIdentificationView()
                .withAdditionalInfo(clientType, selectedIdDocument)
        )
    }

    /**
     * A deselection is logged as an action, not a view, so it goes through trackScreenAction and
     * reuses the continue event.
     */
    override fun trackClientTypeDeselected(clientType: ClientType, selectedIdDocument: SelectedIdDocument) {
        analytics.trackScreenAction(
            AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.VerifyIdentificationContinue()
                .withAdditionalInfo(clientType, selectedIdDocument)
        )
    }

    /**
     * Returns the event the factory builds from the receiver plus both additionalInfo values; the
     * client type's info is the left operand of +, so the document's info is added to it.
     */
    private fun AnalyticsEvent.withAdditionalInfo(
        type: ClientType,
        document: SelectedIdDocument
    ): AnalyticsEvent = AnalyticsEventFactory.create(
        this,
        type.additionalInfo + document.additionalInfo
    )
}
