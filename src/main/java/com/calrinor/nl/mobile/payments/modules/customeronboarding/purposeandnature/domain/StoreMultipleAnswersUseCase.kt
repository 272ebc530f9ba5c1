/*
 * Turns a list of chosen options into their answer ids and saves them under one question id, in
 * the options' order; an empty list saves an empty list.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

import util.purposeandnature.PurposeAndNatureRepository
import util.questionnaire3.OptionModel

class StoreMultipleAnswersUseCase(private val repository: PurposeAndNatureRepository) {
    suspend fun storeAnswers(questionId: String, answers: List<OptionModel>) {
        val answerIds = extractAnswerIds(answers)
        repository.saveAnswer(questionId, answerIds)
    }

    private fun extractAnswerIds(answers: List<OptionModel>): List<String> =
        answers.map { it.answerId }
}
