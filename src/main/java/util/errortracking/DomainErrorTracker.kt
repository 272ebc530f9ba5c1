package util.errortracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ConversationEvents
import util.on.ErrorCode

/**
 * Tracks the onboarding error codes the server answers with, when one is received and when it is shown, on the
 * onboarding error page, with the code as "error_code".
 */
class DomainErrorTracker(private val analytics: Analytics) {

    fun trackReceived(error: ErrorCode) = analytics.trackScreenAction(errorEvent(error))

    fun trackShown(error: ErrorCode) = analytics.trackScreenView(errorEvent(error))

    private fun errorEvent(error: ErrorCode) = AnalyticsEventFactory.create(
        ConversationEvents.OnboardingScreenEvents.ConfirmClientDetailsErrorEvent(), "error_code", error.errorCode
    )
}
