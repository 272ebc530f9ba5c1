/*
 * Sends question screen views and answer actions to Analytics, using events looked up in an
 * EventResolver. Nothing is sent when the resolver returns null.
 */
package util.questions

import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.PurposeAndNatureAction
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics

class AnalyticsQuestionTracker(
    private val analytics: Analytics,
    private val resolver: EventResolver
) : QuestionTracker {
    override fun trackQuestion(currentQuestionId: String) {
        val event = resolver.getQuestionEvent(currentQuestionId)

        // The resolver is still called for an empty id, but no event is sent for it.
        if (currentQuestionId.isNotEmpty() && event != null) {
            analytics.trackScreenView(event)
        }
    }

    override fun trackAnswer(result: PurposeAndNatureAction, currentQuestionId: String) {
        val event = resolver.getAnswerEvent(result, currentQuestionId)
        if (event != null) {
            analytics.trackScreenAction(event)
        }
    }
}
