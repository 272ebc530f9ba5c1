/*
 * Maps purpose-and-nature question ids to analytics events through two fixed tables, one for
 * showing a question and one for continuing from it. Both lookups match the id string exactly and
 * return null for any id not listed, so only the seven listed ids produce events.
 */
package util.purposeanalytics

import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.PurposeAndNatureAction
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents
import util.questions.EventResolver

class QuestionAnalyticsMapper : EventResolver {

    /**
     * Each event object is created once per mapper and the same instance is returned on every
     * lookup for that id.
     */
    private val questionTrackers: Map<String, AnalyticsEvent> = mapOf(
        "Q2" to SharedAccountOnboardingViewEvents.AmlQ2View(),
        "Q4" to SharedAccountOnboardingViewEvents.AmlQ4View(),
        "Q4A" to SharedAccountOnboardingViewEvents.AmlQ4aView(),
        "Q5" to SharedAccountOnboardingViewEvents.AmlQ5View(),
        "Q5A" to SharedAccountOnboardingViewEvents.AmlQ5aView(),
        "Q6" to SharedAccountOnboardingViewEvents.AmlQ6View(),
        "Q7" to SharedAccountOnboardingViewEvents.AmlQ7View()
    )
    private val questionResultTrackers: Map<String, AnalyticsEvent> = mapOf(
        "Q2" to OnboardingActions.AmlQ2Continue(),
        "Q4" to OnboardingActions.AmlQ4Continue(),
        "Q4A" to OnboardingActions.AmlQ4aContinue(),
        "Q5" to OnboardingActions.AmlQ5Continue(),
        "Q5A" to OnboardingActions.AmlQ5aContinue(),
        "Q6" to OnboardingActions.AmlQ6Continue(),
        "Q7" to OnboardingActions.AmlQ7Continue()
    )

    override fun getQuestionEvent(currentQuestionId: String): AnalyticsEvent? {
        return questionTrackers[currentQuestionId]
    }

    /**
     * The answer result is not consulted: any answer to "Q4A" gives the AmlQ4aContinue event,
     * while "q4a" or "Q3" give null because the match is case-sensitive and exact.
     */
    override fun getAnswerEvent(result: PurposeAndNatureAction, currentQuestionId: String): AnalyticsEvent? {
        return questionResultTrackers[currentQuestionId]
    }
}
