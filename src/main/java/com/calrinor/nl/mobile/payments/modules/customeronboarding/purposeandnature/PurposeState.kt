package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature

import util.on.ErrorCode
import util.questionnaire3.AnswerOption
import util.questionnaire3.Question

/**
 * Each selection state carries the answers chosen so far.
 */
internal sealed class PurposeState {
    data class ShowSelection(val selectedAnswers: List<AnswerOption>) : PurposeState()
    data class ShowQuestion(val question: Question, val selectedAnswers: List<AnswerOption>) :
        PurposeState()

    data class Error(val error: ErrorCode) : PurposeState()
}
