/*
 * Turns a parsed Questions model into a Questionnaire. convert first checks that the starting
 * question exists, then maps every question in input order, and each option becomes an Answer with
 * an icon and an outcome. Action and icon type strings are matched case-insensitively. An unknown
 * action type, or a next question or end reason that is missing, throws IllegalStateException and
 * aborts the whole conversion. Icon problems never throw: they fall back to Icon.None.
 */
package util.questionnaire

import android.content.Context
import com.calrinor.nl.mobile.payments.shared.deeplinks.UrlClassifier
import util.appointment.model.Action
import util.appointment.model.ActionInfo
import util.appointment.model.EndReason
import util.appointment.model.Icon as IconData
import util.appointment.model.Option
import util.appointment.model.Question as QuestionData
import util.appointment.model.Questions
import util.converter.Converter
import util.questionnaire2.Answer
import util.questionnaire2.CallToAction
import util.questionnaire2.Icon
import util.questionnaire2.Outcome
import util.questionnaire2.Question
import util.questionnaire2.Questionnaire
import java.util.Locale

internal class QuestionnaireMapper(
    private val context: Context,
    private val urlTypeMatcher: UrlClassifier
) : Converter<Questions, Questionnaire> {

    override fun convert(input: Questions): Questionnaire {
        // Only the starting id is checked here. Ids that later options point to are checked per
        // action in mapNextQuestion.
        val startingQuestion = input.questions.find { it.id == input.startingQuestionId }
        checkNotNull(startingQuestion) { "No starting question found with questionId ${input.startingQuestionId}" }

        // Each question gets the whole input so that next_question targets can be looked up across
        // all questions, not just within this one.
        val questions = input.questions.map { mapQuestion(input, it) }

        return Questionnaire(input.id, input.intentId, input.mode, input.startingQuestionId, questions)
    }

    private fun mapQuestion(input: Questions, question: QuestionData): Question =
        Question(
            question.id,
            question.content.title,
            question.content.text,
            question.content.extraInfo,
            mapOptions(input, question.options)
        )

    private fun mapOptions(input: Questions, options: List<Option>): List<Answer> =
        options.map { option ->
            Answer(
                option.id,
                option.content.text,
                mapResource(option.content.icon),
                mapAction(input, option.action)
            )
        }

    /**
     * Lowercasing with Locale.ENGLISH keeps matching independent of the device locale, so "END"
     * and "end" give the same outcome. Fields that do not belong to the chosen type are ignored.
     */
    private fun mapAction(input: Questions, action: Action): Outcome =
        when (action.type.lowercase(Locale.ENGLISH)) {
            "next_question" ->
                mapNextQuestion(input, action.nextQuestionId)

            "end" -> mapEndReason(action.endReason)

            "make_appointment" -> Outcome.Close

            else -> error("Unknown action type ${action.type}")
        }

    /**
     * Only the id is returned, but it must name a question in the input. A dangling reference
     * fails here during conversion.
     */
    private fun mapNextQuestion(input: Questions, nextQuestionId: String?): Outcome.NextQuestion {
        check(nextQuestionId != null) { "Unexpected null nextQuestionId for action type \"next_question\"" }

        val nextQuestion = input.questions.find { it.id == nextQuestionId }
        check(nextQuestion != null) { "No question found with questionId $nextQuestionId" }

        return Outcome.NextQuestion(nextQuestionId)
    }

    private fun mapEndReason(endReason: EndReason?): Outcome.EndFlow {
        checkNotNull(endReason) { "Unexpected null endReason for action type \"end\"" }

        return Outcome.EndFlow(endReason.title, endReason.subtitle, mapLink(endReason.actionInfo))
    }

    /**
     * With no actionInfo, the EndFlow carries no call to action. Otherwise the Android URL is kept
     * and also classified by urlTypeMatcher.
     */
    private fun mapLink(actionInfo: ActionInfo?): CallToAction? {
        if (actionInfo == null) return null

        return CallToAction(
            actionInfo.title,
            actionInfo.urlAndroid,
            urlTypeMatcher.classify(actionInfo.urlAndroid)
        )
    }

    /**
     * Unlike actions, an unrecognised icon type is not an error and maps to Icon.None.
     */
    private fun mapResource(icon: IconData): Icon =
        when (icon.type.lowercase(Locale.ENGLISH)) {
            "local" -> mapDrawable(icon.resourceName) ?: Icon.None

            "remote" -> Icon.Remote(icon.resourceName)

            else -> Icon.None
        }

    /**
     * Returns null so that mapResource can substitute Icon.None for a local name that has no
     * drawable.
     */
    private fun mapDrawable(name: String): Icon.Local? {
        val resourceId = resolveDrawableId(name)
        // getIdentifier returns 0 when no drawable with this name exists
        if (resourceId == 0) return null

        return Icon.Local(resourceId)
    }

    private fun resolveDrawableId(name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)
}
