/*
 * Resolves analytics events for the purpose and nature questions from two fixed maps built once
 * per instance, so each lookup of a key returns the same event object. Question events are found
 * by id alone. Answer events are found by the id joined with the action's jsonAction. Any id or
 * action missing from the maps yields null.
 */
package util.questions

import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.PurposeAndNatureAction
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class QuestionEventResolver : EventResolver {
    private companion object

    /**
     * Lookups are exact and case sensitive: "Q4A" matches, but "Q4a" and "Q3" return null, so
     * AnalyticsQuestionTracker sends no screen view for them.
     */
    private val questionEvents = mapOf(
        "Q2" to AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.AmlQ2Event(),
        "Q4" to AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.AmlQ4Event(),
        "Q4A" to AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.AmlQ4aEvent(),
        "Q5" to AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.AmlQ5Event(),
        "Q5A" to AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.AmlQ5aEvent(),
        "Q6" to AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.AmlQ6Event(),
        "Q7" to AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.AmlQ7Event(),
    )

    // Keyed by question id and the decision taken on it
    private val answerEvents = mapOf(
        "Q2_PROCEED" to AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaAmlQ2ContinueClick(),
        "Q2_ABORT" to AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaAmlQ2BlockedClick(),
        "Q4_PROCEED" to AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaAmlQ4ContinueClick(),
        "Q4A_PROCEED" to AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaAmlQ4aContinueClick(),
        "Q5_PROCEED" to AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaAmlQ5ContinueClick(),
        "Q5A_ABORT" to AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaAmlQ5aBlockedClick(),
        "Q5A_PROCEED" to AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaAmlQ5aContinueClick(),
        "Q6_PROCEED" to AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaAmlQ6ContinueClick(),
        "Q6_ABORT" to AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaAmlQ6BlockedClick(),
        "Q7_DONE" to AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaAmlQ7ContinueClick(),
        "Q7_ABORT" to AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaAmlQ7BlockedClick(),
    )

    override fun getQuestionEvent(currentQuestionId: String): AnalyticsEvent? {
        return questionEvents[currentQuestionId]
    }

    override fun getAnswerEvent(
        result: PurposeAndNatureAction,
        currentQuestionId: String
    ): AnalyticsEvent? {
        // Only the three listed jsonAction values build a key. For example, "PROCEED" on "Q5A"
        // gives "Q5A_PROCEED" and CuoaAmlQ5aContinueClick. "DONE" on "Q2" gives "Q2_DONE", which
        // has no entry and returns null. Any other action returns null without a lookup.
        return when (result.jsonAction) {
            "PROCEED" -> {
                answerEvents["${currentQuestionId}_PROCEED"]
            }

            "ABORT" -> {
                answerEvents["${currentQuestionId}_ABORT"]
            }

            "DONE" -> {
                answerEvents["${currentQuestionId}_DONE"]
            }

            else -> null
        }
    }
}
