/*
 * Reports identity-verification steps to the shared analytics service. A cancel is sent as a
 * screen view of the select-ID event. A document choice is sent as a screen action that carries
 * that document's additional info as parameters.
 */
package util.idv.analytics

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.withParameters
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * Default analytics tracker.
 *
 * @property analytics the analytics.
 */
internal class AnalyticsIdvTracker(private val analytics: Analytics) : IdvTracker {
    override fun trackCancel() = sendEvent(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.SelectIdEvent())
    /**
     * The parameters come from the chosen document itself, so each document type is reported with
     * its own details.
     */
    override fun trackDocumentSelected(selectedIdDocument: SelectedIdDocument) = sendEventDeferred(
        AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaSelectIdContinueClick().withParameters(
            selectedIdDocument.additionalInfo,
        ),
    )

    private fun sendEvent(event: AnalyticsEvent) { analytics.trackScreenView(event) }
    private fun sendEventDeferred(event: AnalyticsEvent) { analytics.trackScreenAction(event) }
}
