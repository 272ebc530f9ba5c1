/*
 * Saves a single-choice answer only after checking it against the question's options. The question
 * model is loaded, the option whose answer id equals the given value is looked up, and that id is
 * saved as a one-item list.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

import util.purposeandnature.PurposeAndNatureRepository
import util.questionnaire3.OptionModel
import util.questionnaire3.QuestionModel

class StoreSingleAnswerUseCase(
    private val getQuestionModelUseCase: GetQuestionModelUseCase,
    private val repository: PurposeAndNatureRepository
) {
    suspend fun storeSingleAnswer(questionId: String, answerValue: String) {
        val question = loadQuestionModel(questionId)
        val selectedAnswer = findMatchingAnswer(question, answerValue)
        // With no matching option nothing is saved and no error is raised; for value "b" among ids
        // "a" and "b", the list ["b"] is stored.
        selectedAnswer?.let { answer ->
            val answerToStore = getAnswerValue(answer)
            repository.saveAnswer(questionId, listOf(answerToStore))
        }
    }

    private suspend fun loadQuestionModel(questionId: String): QuestionModel =
        getQuestionModelUseCase.getQuestionModel(questionId)

    private fun findMatchingAnswer(question: QuestionModel, answerValue: String): OptionModel? =
        question.options.firstOrNull { answer -> answer.answerId.contentEquals(answerValue) }

    private fun getAnswerValue(answer: OptionModel): String = answer.answerId
}
