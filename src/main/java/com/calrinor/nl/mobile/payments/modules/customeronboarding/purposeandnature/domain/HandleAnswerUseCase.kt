/*
 * Turns one chosen answer into the next step of the purpose-and-nature questionnaire. getAction
 * loads the current question model and finds the chosen option, then stores the answer. When the
 * option points to a follow-up question, it reads that question's type from the repository.
 * determineResponse then passes the option's action string to the proceed, abort or done use case,
 * which chooses the NextAction. An unknown answer id returns ABORT with FINISHED_SHOW_ERROR before
 * anything is stored.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.AMLQuestionList
import util.purposeandnature.PurposeAndNatureRepository
import util.questionnaire3.OptionModel
import util.questionnaire3.QuestionModel
import util.survey.Question as QuestionDto

internal class HandleAnswerUseCase(
    private val storeSingleAnswerUseCase: StoreSingleAnswerUseCase,
    private val getQuestionModelUseCase: GetQuestionModelUseCase,
    private val handleAbortUseCase: HandleAbortUseCase,
    private val handleProceedUseCase: HandleProceedUseCase,
    private val handleDoneUseCase: HandleDoneUseCase,
    private val repository: PurposeAndNatureRepository,
) {
    suspend fun getAction(questionId: String, answerId: String): PurposeAndNatureAction {

        // The model comes from GetQuestionModelUseCase, so its options already carry the answerId,
        // action and nextQuestionId used below.
        val currentQuestion: QuestionModel = getQuestionModel(questionId)

        // Find the answer option model that corresponds to the selected answerId.
        val answerOptionModel = findMatchingAnswer(currentQuestion, answerId) ?: return createRequest(
            commandName = ACTION_ABORT, // Fallback to ABORT if no matching option found
            nextAction = NextAction.FINISHED_SHOW_ERROR,
            nextQuestionID = "",
            amlQuestionList = null
        )

        // Capture side effect: store the provided answer via a dedicated use case.
        storeSingleAnswerUseCase.storeSingleAnswer(questionId, answerId)

        // The type of the next question, if any, is needed to determine the response.
        val nextQuestionId = answerOptionModel.nextQuestionId


        // A null or empty nextQuestionId passes an empty type, and the answer has already been
        // stored by this point. For ABORT, that empty type leads to FINISHED_SHOW_ERROR unless the
        // current question is Q2 or Q6.
        return if (nextQuestionId.isNullOrEmpty()) {
            determineResponse(currentQuestion, answerOptionModel, "")
        } else {
            // The next question is read as a raw DTO only for its questionType. Its model is not
            // built here.
            val nextQuestion = getQuestionById(nextQuestionId)
            val nextQuestionModelType = nextQuestion.questionType



            determineResponse(currentQuestion, answerOptionModel, nextQuestionModelType)
        }


    }


    private suspend fun determineResponse(currentQuestion: QuestionModel, answerOptionModel: OptionModel, nextQuestionModelType: String) : PurposeAndNatureAction {
        // The match is exact and case-sensitive. For example, an option with action "SKIP" falls
        // to else and yields DONE_QUESTIONING, with "SKIP" kept as jsonAction.
        val requestModel = when (answerOptionModel.action) {
            ACTION_PROCEED -> handleProceedUseCase(
                answerOptionModel,
                nextQuestionModelType
            )


            ACTION_ABORT -> handleAbortUseCase(
                currentQuestion,
                answerOptionModel,
                nextQuestionModelType
            )


            // The done handler receives only the option; the next question's type is not passed to
            // it.
            ACTION_DONE -> handleDoneUseCase(answerOptionModel)


            else -> createRequest(
                commandName = answerOptionModel.action,
                nextAction = NextAction.DONE_QUESTIONING,
                nextQuestionID = "",
                amlQuestionList = null
            )
        }
        return requestModel
    }




    /**
     * Every call in this class passes null for amlQuestionList.
     */
    private fun createRequest(
        commandName: String,
        nextAction: NextAction,
        nextQuestionID: String,
        amlQuestionList: AMLQuestionList?
    ): PurposeAndNatureAction {
        return PurposeAndNatureAction(
            jsonAction = commandName,
            action = nextAction,
            nextQuestionId = nextQuestionID,
            amlQuestionList = amlQuestionList
        )
    }


    private suspend fun getQuestionModel(questionId: String): QuestionModel {
        return getQuestionModelUseCase.getQuestionModel(questionId)
    }

    private suspend fun getQuestionById(questionId: String): QuestionDto {
        return repository.getQuestionById(questionId)
    }


    /**
     * If answer ids repeat, the first matching option wins. The result is null when none match,
     * and getAction treats that as an error.
     */
    private fun findMatchingAnswer(questionModel: QuestionModel, answerId: String): OptionModel? {
        return questionModel.options.firstOrNull {
            it.answerId == answerId
        }
    }

    companion object {
        /**
         * These must equal the action strings on the options exactly for the dedicated handlers to
         * be reached.
         */
        private const val ACTION_PROCEED = "PROCEED"
        private const val ACTION_ABORT = "ABORT"
        private const val ACTION_DONE = "DONE"
    }
}
