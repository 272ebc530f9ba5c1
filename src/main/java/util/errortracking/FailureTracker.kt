package util.errortracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ConversationEvents
import com.eldevex.framework.error.exception.IceException

/**
 * Tracks onboarding requests that failed (no answer from the server) and the retries after them, on the onboarding
 * error page, with the failure type as "error_type".
 */
class FailureTracker(private val analytics: Analytics) {

    fun trackFailure(exceptionType: IceException.IceExceptionType?) = analytics.trackScreenView(
        AnalyticsEventFactory.create(ConversationEvents.OnboardingScreenEvents.ConfirmClientDetailsErrorEvent(), ERROR_TYPE, exceptionType?.name)
    )

    fun trackRetry(exceptionType: IceException.IceExceptionType?) = analytics.trackScreenAction(
        AnalyticsEventFactory.create(ConversationEvents.CuoaEvents.CuoaErrorRetryClick(), ERROR_TYPE, exceptionType?.name)
    )

    private companion object {
        const val ERROR_TYPE = "error_type"
    }
}
