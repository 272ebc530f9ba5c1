/*
 * Sends the view of the confirm client details screen and its two actions to Analytics; a dismiss
 * records nothing.
 */
package util.jointtracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents
import util.extensions.doNothing
import util.flowtracking.OnboardingFlowTracking

/**
 * Confirm-screen analytics of the joint account flow; it has no contract download event.
 */
internal class AnalyticsOnboardingTracker(private val analytics: Analytics) : OnboardingFlowTracking {

    /**
     * Entry is a screen view; confirm and decline are screen actions.
     */
    override fun trackEntry() {
        analytics.trackScreenView(SharedAccountOnboardingViewEvents.ConfirmClientDetailsOverviewView())
    }

    /**
     * Continuing past the confirm screen.
     */
    override fun trackConfirm() {
        analytics.trackScreenAction(OnboardingActions.ConfirmClientDetailsContinue())
    }

    /**
     * A decline is reported as the download-terms action of the confirm screen.
     */
    override fun trackDecline() {
        analytics.trackScreenAction(OnboardingActions.ConfirmClientDetailsDownloadTerms())
    }

    override fun trackDismiss() = doNothing()
}
