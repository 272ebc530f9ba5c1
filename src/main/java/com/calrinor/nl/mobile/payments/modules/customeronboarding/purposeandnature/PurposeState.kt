package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature

import util.on.ErrorCode
import util.questionnaire3.OptionModel
import util.questionnaire3.QuestionModel

/**
 * Each selection state carries the answers chosen so far.
 */
internal sealed class PurposeState {
    data class ShowSelection(val selectedAnswers: List<OptionModel>) : PurposeState()
    data class ShowQuestion(val question: QuestionModel, val selectedAnswers: List<OptionModel>) :
        PurposeState()

    data class Error(val error: ErrorCode) : PurposeState()
}
