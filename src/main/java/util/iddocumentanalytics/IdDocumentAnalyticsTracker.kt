/*
 * Reports identity-document choices to the injected Analytics: a chosen document becomes a screen
 * action tagged with that document's additionalInfo, and a cancel becomes a screen view.
 */
package util.iddocumentanalytics

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.idv.analytics.IdvTracker

internal class IdDocumentAnalyticsTracker(
    private val analytics: Analytics
) : IdvTracker {

    override fun trackDocumentSelected(selectedIdDocument: SelectedIdDocument) {
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.SelectIdContinue(),
                selectedIdDocument.additionalInfo
            )
        )
    }

    /**
     * Cancel sends no document info and records a view of the document selection screen, not an
     * action.
     */
    override fun trackCancel() {
        analytics.trackScreenView(AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.SelectIdView())
    }
}
