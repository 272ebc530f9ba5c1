/*
 * Builds the QuestionModel for one question id. It fetches the question from the repository and
 * asks the AML resources resolver for the text resource ids of the question and of each option. An
 * answer already on record is carried over only when the system, not the user, gave it.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

import util.purposeandnature.PurposeAndNatureRepository
import util.questionnaire3.OptionModel
import util.questionnaire3.QuestionModel
import util.survey.Option
import util.survey.Question as QuestionDto

class GetQuestionModelUseCase(
    private val repository: PurposeAndNatureRepository,
    private val resourcesResolver: AMLResourcesResolver,
) {
    suspend fun getQuestionModel(questionId: String): QuestionModel {
        val input: QuestionDto = repository.getQuestionById(questionId)
        val triggers = mutableListOf<String>()
        // An answer is preselected only when answeredBy equals "SYSTEM" and the id is not blank.
        // For example, answeredBy "USER" with chosenAnswerId "A1" gives an empty chosenAnswerIds
        // list.
        if (input.answeredBy == ANSWERED_BY_SYSTEM && input.chosenAnswerId.isNotBlank()) {
            triggers.add(input.chosenAnswerId)
        }

        return QuestionModel(
            questionId = input.questionId,
            questionType = input.questionType,
            questionTextResId = resourcesResolver.questionTextResId(input.questionId),
            questionTitleTextResId = resourcesResolver.questionTitleTextResId( input.questionId),
            answeredBy = input.answeredBy,
            chosenAnswerIds = triggers,
            options = toAnswerOptions(input.options),
            emptySelectionTextResId = resourcesResolver.emptySelectionTextResId( input.questionId),
            selectionButtonTextResId = resourcesResolver.selectionButtonTextResId(input.questionId)
        )
    }

    private fun toAnswerOptions(options: List<Option>): List<OptionModel> {
        // Options keep their original order. Each option's text resource is looked up by its
        // answerId, while action and nextQuestionId pass through unchanged for later routing.
        return options.map { dto ->
            OptionModel(
                answerId = dto.answerId,
                answerTextResId = resourcesResolver.answerTextResId( dto.answerId),
                action = dto.action,
                nextQuestionId = dto.nextQuestionId,
            )
        }
    }

    companion object {
        /**
         * This is compared case-sensitively, so "system" would not count as a system answer.
         */
        private const val ANSWERED_BY_SYSTEM = "SYSTEM"
    }
}
