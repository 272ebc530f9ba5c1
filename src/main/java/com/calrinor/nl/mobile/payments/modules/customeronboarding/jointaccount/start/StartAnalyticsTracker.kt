/*
 * Wraps Analytics and sends the events of the joint account reference ID step, one event per
 * method.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.withParameter

/**
 * Analytics tracker for the joint account start screen.
 * Tracks the screen view, the more info click and the continue click.
 */
class StartAnalyticsTracker(
    private val analytics: Analytics,
) {
    /**
     * Sends the ApplicationCodeView screen view, not an action event.
     */
    fun trackContinue() {
        analytics.trackScreenView(AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.ApplicationCodeView())
    }

    /**
     * Sends the ApplicationCodeMoreInfoEvent screen action.
     */
    fun trackCancel() {
        analytics.trackScreenAction(AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.ApplicationCodeMoreInfoEvent())
    }

    /**
     * Attaches the given value under the parameter key reference_id to the ApplicationCodeContinue
     * action.
     */
    fun trackReferenceIdEntered(referenceId: String) {
        analytics.trackScreenAction(
            AnalyticsEvents.SharedAccountOnboardingEvents
                .OnboardingActions.ApplicationCodeContinue()
                .withParameter("reference_id", referenceId),
        )
    }
}
