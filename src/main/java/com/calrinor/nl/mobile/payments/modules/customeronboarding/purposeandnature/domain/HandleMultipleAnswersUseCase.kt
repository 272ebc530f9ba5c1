/*
 * Decides the next step after the user submits one or more options for a question. getAction loads
 * the question model, stores every submitted option, and then lets the first option's action pick
 * the handler. PROCEED, ABORT and DONE each go to their own use case, while any other action ends
 * questioning with no question list. When the first option names a next question, that question's
 * type is looked up in the repository and passed on, so the proceed and abort handlers can route
 * by it.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

import util.purposeandnature.PurposeAndNatureRepository
import util.questionnaire3.OptionModel
import util.questionnaire3.QuestionModel

internal class HandleMultipleAnswersUseCase(
    private val storeMultipleAnswersUseCase: StoreMultipleAnswersUseCase,
    private val getQuestionModelUseCase: GetQuestionModelUseCase,
    private val handleAbortUseCase: HandleAbortUseCase,
    private val handleProceedUseCase: HandleProceedUseCase,
    private val handleDoneUseCase: HandleDoneUseCase,
    private val repository: PurposeAndNatureRepository,
) {
    internal suspend fun getAction(
        questionId: String,
        answerOptions: List<OptionModel>,
    ): PurposeAndNatureAction {
        // An empty selection returns FINISHED_SHOW_ERROR before anything is fetched or stored.
        if (answerOptions.isEmpty()) return createAction(ABORT, NextAction.FINISHED_SHOW_ERROR)
        val modelQuestion = getQuestionModelUseCase.getQuestionModel(questionId)
        storeMultipleAnswersUseCase.storeAnswers(questionId, answerOptions)
        val answerOption = answerOptions[0]

        val nextQuestionId = answerOption.nextQuestionId
        // A null or empty next id passes an empty type, which HandleProceedUseCase treats as an
        // error.
        return if (nextQuestionId.isNullOrEmpty()) {
            determineResponse(modelQuestion, answerOption, "")
        } else {
            determineResponse(
                modelQuestion,
                answerOption,
                getQuestionById(nextQuestionId).questionType
            )
        }
    }

    private fun createAction(jsonAction: String, action: NextAction) =
        PurposeAndNatureAction(jsonAction, action, "", null)

    internal suspend fun determineResponse(
        question: QuestionModel,
        answerOption: OptionModel,
        questionType: String,
    ) = when (answerOption.action) {
        PROCEED -> handleProceedUseCase(answerOption, questionType)
        ABORT -> handleAbortUseCase(question, answerOption, questionType)
        DONE -> handleDoneUseCase(answerOption)
        else -> createAction(answerOption.action, NextAction.DONE_QUESTIONING )
    }

    internal suspend fun getQuestionById(questionId: String) = repository.getQuestionById(questionId)

    companion object {
        private const val ABORT = "ABORT"
        private const val PROCEED = "PROCEED"
        private const val DONE = "DONE"
    }
}
