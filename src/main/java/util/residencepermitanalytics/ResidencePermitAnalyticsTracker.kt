/*
 * Maps six residence permit moments of onboarding onto Analytics calls, each event tagged with the
 * residence permit's additionalInfo. Start and scan send screen views of the front and back
 * how-to-scan animations. Help, retake, confirm and cancel send screen actions for the front and
 * back animation continue steps and for the front and back scan completions. The class holds no
 * state beyond the Analytics instance, so calls may come in any order.
 */
package util.residencepermitanalytics

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.trackresidence.ImageCompressor

internal class ResidencePermitAnalyticsTracker(
    private val analytics: Analytics
) : ImageCompressor {

    /**
     * Uses trackScreenView, so it counts as a screen view rather than an action.
     */
    override fun trackResidencePermitStart() {
        analytics.trackScreenView(
            AnalyticsEventFactory.create(
                AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.HowToScanResidencePermitFrontAnimationView(),
                SelectedIdDocument.RESIDENCE_PERMIT.additionalInfo
            )
        )
    }

    /**
     * Front-side continue action, paired with the view sent by trackResidencePermitStart.
     */
    override fun trackResidencePermitHelp() {
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.ResidencePermitFrontAnimationContinue(),
                SelectedIdDocument.RESIDENCE_PERMIT.additionalInfo
            )
        )
    }

    /**
     * This is the back-side counterpart of trackResidencePermitStart and is also sent immediately.
     */
    override fun trackResidencePermitScan() {
        analytics.trackScreenView(
            AnalyticsEventFactory.create(
                AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.HowToScanResidencePermitBackAnimationView(),
                SelectedIdDocument.RESIDENCE_PERMIT.additionalInfo
            )
        )
    }

    /**
     * Back-side continue action, paired with the view sent by trackResidencePermitScan.
     */
    override fun trackResidencePermitRetake() {
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.ResidencePermitBackAnimationContinue(),
                SelectedIdDocument.RESIDENCE_PERMIT.additionalInfo
            )
        )
    }

    /**
     * Confirm reports the front scan as completed, and cancel below reports the back scan as
     * completed.
     */
    override fun trackResidencePermitConfirm() {
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.ResidencePermitFrontScanCompleted(),
                SelectedIdDocument.RESIDENCE_PERMIT.additionalInfo
            )
        )
    }

    override fun trackResidencePermitCancel() {
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.ResidencePermitBackScanCompleted(),
                SelectedIdDocument.RESIDENCE_PERMIT.additionalInfo
            )
        )
    }
}
