/*
 * Presenter output for the answer screen: the rows to show, or the final selection to return.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.answerselection

import util.questionnaire3.OptionModel

internal sealed class AnswersViewState {
    data class ShowQuestion(val answers: List<AnswerItem>): AnswersViewState()
    data class Done(val selection: List<OptionModel>): AnswersViewState()
}
