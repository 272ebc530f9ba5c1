/*
 * Maps the tracking calls of the tax identification number screen to shared-account onboarding
 * events: two screen views and two screen actions.
 */
package util.jointanalytics

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new.TaxIdentificationNumberAnalytics
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents

/**
 * Joint-flow counterpart of TaxIdentificationNumberAnalyticsImpl, reporting the shared account
 * events in the same pattern.
 */
class JointTaxIdentificationNumberAnalytics(private val analytics: Analytics) : TaxIdentificationNumberAnalytics {
    /**
     * The screen itself is reported as the foreign BSN view.
     */
    override fun trackScreenViewed() {
        analytics.trackScreenView(SharedAccountOnboardingViewEvents.ClientDataEntryForeignBsnView())
    }

    /**
     * Sent as a screen view of the foreign TIN screen rather than as an action.
     */
    override fun trackPrimaryAction() {
        analytics.trackScreenView(SharedAccountOnboardingViewEvents.ClientDataEntryForeignTinView())
    }

    /**
     * A failure is recorded as the foreign TIN continue action.
     */
    override fun trackFailure() {
        analytics.trackScreenAction(OnboardingActions.ClientDataEntryForeignTinContinue())
    }

    override fun trackSecondaryAction() {
        analytics.trackScreenAction(OnboardingActions.ClientDataEntryForeignBsnContinue())
    }
}
