/*
 * Looks up the analytics event for a question id, or for an action taken on that question. A null
 * result makes AnalyticsQuestionTracker send nothing.
 */
package util.questions

import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.PurposeAndNatureAction
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

interface EventResolver {
    fun getQuestionEvent(currentQuestionId: String): AnalyticsEvent?
    fun getAnswerEvent(result: PurposeAndNatureAction, currentQuestionId: String): AnalyticsEvent?
}
