/*
 * Converts the answered questionnaire model into the AMLQuestionList form. The first question id
 * is copied as is. Questions with no chosen answers are left out, and each kept question's fields
 * and options are copied one to one into AMLQuestion and Option.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.AMLQuestion
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.AMLQuestionList
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.Option
import util.questionnaire3.OptionModel
import util.questionnaire3.QuestionModel
import util.questionnaire3.QuestionModelList

internal class QuestionsModelConverter {

    internal fun convert(questionModelList: QuestionModelList): AMLQuestionList {
        return AMLQuestionList(
            questionModelList.firstQuestionId,
            convertQuestions(questionModelList.questions)
        )
    }

    /**
     * Filtering comes before mapping, so a question whose chosen ids are empty never appears in
     * the result, even if it has options.
     */
    private fun convertQuestions(list: List<QuestionModel>): List<AMLQuestion> =
        list.filter {
            it.chosenAnswerIds.isNotEmpty()
        }.map {
            AMLQuestion(
                it.questionId,
                it.questionType,
                it.answeredBy,
                convertOptions(it.options),
                it.chosenAnswerIds,
            )
        }

    private fun convertOptions(list: List<OptionModel>): List<Option> =
        list.map {
            Option(
                it.answerId,
                it.action,
                it.nextQuestionId
            )
        }
}
