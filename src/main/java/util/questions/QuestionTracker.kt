/*
 * Reports a question id, and an answer action taken on it; AnalyticsQuestionTracker implements
 * both.
 */
package util.questions

import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.PurposeAndNatureAction

interface QuestionTracker {
    fun trackQuestion(currentQuestionId: String)
    fun trackAnswer(result: PurposeAndNatureAction, currentQuestionId: String)
}
