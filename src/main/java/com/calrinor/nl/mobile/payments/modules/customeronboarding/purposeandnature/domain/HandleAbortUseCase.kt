package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

import util.questionnaire3.OptionModel
import util.questionnaire3.QuestionModel

/**
Handles the logic for user choosing the "ABORT" action in a questionnaire.
 This use case returns the [PurposeAndNatureAction] that tells the caller
 how to continue after the abort.
 */
class HandleAbortUseCase {

    /**
     * Handles the abort action and returns a [PurposeAndNatureAction]
     */
    operator fun invoke(
        currentQuestionModel: QuestionModel,
        optionModel: OptionModel,
        nextQuestionType: String
    ): PurposeAndNatureAction {
        val nextQuestionId = optionModel.nextQuestionId
        val currentQuestionId = currentQuestionModel.questionId
        // Holds the same value as currentQuestionId. Both are read by the branches below.
        val questionId = currentQuestionModel.questionId


        // Order matters. Q2 and Q6 match on the current question id before nextQuestionId is
        // checked, so they win even when the option names a next question.
        return when {
            // Q2 is a special case that leads to a business prospect.
            questionId == QUESTION_ID_Q2 ->
                createRequest(optionModel.action, NextAction.BUSINESS_PROSPECT, "")


            // Q6 is a special case that leads to a 500K prospect.
            currentQuestionId == QUESTION_ID_Q6 ->
                createRequest(optionModel.action, NextAction.FIVE_HUNDRED_K_PROSPECT, "")


            // If no next question, the flow ends with an error.
            nextQuestionId.isNullOrEmpty() ->
                createRequest(optionModel.action, NextAction.FINISHED_SHOW_ERROR, "")


            // Proceed to the next question with the appropriate UI type.
            nextQuestionType == QUESTION_TYPE_YES_NO ->
                createRequest(optionModel.action, NextAction.NEXT_QUESTION_YES_NO, nextQuestionId)


            // Any other type falls to the error branch. HandleAnswerUseCase passes "" when there
            // is no next question, but that case is caught by the empty-id check above.
            nextQuestionType == QUESTION_TYPE_MULTIPLE_ANSWERS ->
                createRequest(optionModel.action, NextAction.NEXT_QUESTION_MULTIPLE_ANSWERS, nextQuestionId)


            // In all other cases, abort and show an error (e.g., unexpected question type).
            else -> createRequest(optionModel.action, NextAction.FINISHED_SHOW_ERROR, "")
        }
    }

    /**
     * Helper to create a [PurposeAndNatureAction] without an AML question list.
     */
    private fun createRequest(
        commandName: String,
        nextAction: NextAction,
        nextQuestionID: String,
    ): PurposeAndNatureAction {
        // amlQuestionList is always null on abort paths. commandName is the option's action, for
        // example "ABORT".
        return PurposeAndNatureAction(
            jsonAction = commandName,
            action = nextAction,
            nextQuestionId = nextQuestionID,
            amlQuestionList = null
        )
    }

    companion object {
        private const val QUESTION_ID_Q2 = "Q2"
        private const val QUESTION_ID_Q6 = "Q6"
        private const val QUESTION_TYPE_YES_NO = "YES_NO"
        private const val QUESTION_TYPE_MULTIPLE_ANSWERS = "MULTIPLE_OPTIONS_MULTIPLE_ANSWERS"
    }
}
