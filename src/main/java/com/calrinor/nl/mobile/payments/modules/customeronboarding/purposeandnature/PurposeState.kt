/*
 * Three states a screen can be in: a list of selected options, a question shown alongside the
 * options picked before, or an error code.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature

import util.on.ErrorCode
import util.questionnaire3.OptionModel
import util.questionnaire3.QuestionModel

internal sealed class PurposeState {
    data class ShowSelectionState(val selection: List<OptionModel>) : PurposeState()
    data class ShowQuestionState(val question: QuestionModel, val oldSelection: List<OptionModel>) :
        PurposeState()

    data class ErrorState(val errorCode: ErrorCode) : PurposeState()
}
