/*
 * Builds the final questionnaire result once a DONE option is picked. The invoke operator first
 * reads all stored answers. If any answer's first chosen id matches an option whose action is
 * ABORT, it stops with FINISHED_SHOW_ERROR and no question list. Otherwise it loads the question
 * list and pairs each stored answer with its question model, copying the chosen ids into models
 * answered by PROSPECT. QuestionsModelConverter then turns the result into the list returned with
 * DONE_QUESTIONING.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.AMLQuestionList
import util.questionnaire3.OptionModel
import util.questionnaire3.QuestionModel
import util.questionnaire3.QuestionModelList
import util.survey.Answer
import util.survey.AnswerList
import util.survey.AnswerOption
import util.survey.QuestionList

internal class HandleDoneUseCase(
    private val getAnswersUseCase: GetAnswersUseCase,
    private val getQuestionsUseCase: GetQuestionsUseCase,
    private val getQuestionModelUseCase: GetQuestionModelUseCase,
    private val converter: QuestionsModelConverter,
) {
    /**
     * The abort check runs before any question model is fetched, so an aborted flow never reaches
     * the converter. The abort result carries the passed option's action as jsonAction, while the
     * success result always carries "DONE".
     */
    suspend operator fun invoke(answerOption: OptionModel): PurposeAndNatureAction {
        val answerList = getAnswersUseCase()
        if (hasAbortAnswer(answerList)) {
            return createAction(answerOption.action, NextAction.FINISHED_SHOW_ERROR, null)
        }
        val questionList = getQuestionsUseCase.getQuestions()
        val questionModelList = combineQuestionsAndAnswers(answerList, questionList)
        val amlQuestionList = converter.convert(questionModelList)
        return createAction(DONE, NextAction.DONE_QUESTIONING, amlQuestionList)
    }

    private fun hasAbortAnswer(answerList: AnswerList): Boolean {
        for (answer in answerList.questions) {
            if (hasAbortQuestion(answer)) {
                return true
            }
        }
        return false
    }

    private fun hasAbortQuestion(answer: Answer): Boolean {
        for (answerOption in answer.options) {
            if (isAbortOption(answer, answerOption)) {
                return true
            }
        }
        return false
    }

    /**
     * Only the first chosen id is compared. With chosen ids ["a", "b"], an ABORT option with id
     * "b" does not count, and an answer with no chosen ids never counts as an abort.
     */
    private fun isAbortOption(
        answer: Answer,
        answerOption: AnswerOption,
    ) = answer.chosenAnswerIds.isNotEmpty() &&
            answerOption.answerId == answer.chosenAnswerIds[0] &&
            answerOption.action == ABORT

    internal suspend fun combineQuestionsAndAnswers(
        answerList: AnswerList,
        questionList: QuestionList,
    ): QuestionModelList {
        return QuestionModelList(questionList.firstQuestionId, convertAnswers(answerList))
    }

    /**
     * Keeps the stored answer order and drops blank chosen ids, so ["x", " "] becomes ["x"]. This
     * method leaves models answered by anyone other than PROSPECT as fetched.
     */
    internal suspend fun convertAnswers(answerList: AnswerList): List<QuestionModel> {
        val list = mutableListOf<QuestionModel>()

        for (answer in answerList.questions) {
            val modelQuestion = getQuestionModelUseCase.getQuestionModel(answer.questionId)
            if (modelQuestion.answeredBy == PROSPECT) {
                val chosenAnswers = answer.chosenAnswerIds.filter {
                    it.isNotBlank()
                }
                modelQuestion.chosenAnswerIds = chosenAnswers
            }
            list.add(modelQuestion)
        }

        return list
    }

    private fun createAction(
        jsonAction: String,
        action: NextAction,
        amlQuestionList: AMLQuestionList?,
    ) =
        PurposeAndNatureAction(jsonAction, action, "", amlQuestionList)

    companion object {
        private const val DONE = "DONE"
        private const val ABORT = "ABORT"
        private const val PROSPECT = "PROSPECT"
    }
}
