/*
 * Reports the ID-selection step's events to analytics. Continuing and selecting a document both
 * log the verify-identification loading view, while going back and deselecting a document both log
 * the identity-verification-completed action. The document variants attach the document's
 * additionalInfo through AnalyticsEventFactory, and the plain ones send the bare event. Showing
 * info or an error sends nothing.
 */
package util.analytics.onboarding

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.extensions.doNothing
import util.qm.SelectIdEvents

class OnboardingAnalyticsTracker(
    private val analytics: Analytics
) : SelectIdEvents {
    override fun onContinueClicked() {
        analytics.trackScreenView(
            AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.VerifyIdentificationLoadingView()
        )
    }

    override fun onBackClicked() {
        analytics.trackScreenAction(
            AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.IdentityVerificationCompleted()
        )
    }

    override fun trackDocumentSelected(selectedIdDocument: SelectedIdDocument) {
        analytics.trackScreenView(
            AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.VerifyIdentificationLoadingView()
                .let { AnalyticsEventFactory.create(it, selectedIdDocument.additionalInfo) }
        )
    }

    /**
     * This sends the same action event as onBackClicked, so the two differ only in the attached
     * document info.
     */
    override fun trackDocumentDeselected(selectedIdDocument: SelectedIdDocument) {
        analytics.trackScreenAction(
            AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.IdentityVerificationCompleted()
                .let { AnalyticsEventFactory.create(it, selectedIdDocument.additionalInfo) }
        )
    }

    /**
     * No event is sent for shown info or errors; doNothing only fills the required overrides.
     */
    override fun trackInfoShown() {
        doNothing()
    }

    override fun trackErrorShown() {
        doNothing()
    }
}
