/*
 * Maps a PROCEED option to the screen for the next question, chosen by that question's type.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

import util.questionnaire3.OptionModel

internal class HandleProceedUseCase {

    /**
     * YES_NO and MULTIPLE_OPTIONS_MULTIPLE_ANSWERS types carry the option's next id, with null
     * becoming empty. Any other type, including the empty type passed when there is no next
     * question, yields FINISHED_SHOW_ERROR with an empty id.
     */
    internal operator fun invoke(optionModel: OptionModel, nextQuestionType: String): PurposeAndNatureAction =
        if (nextQuestionType == YES_NO) {
            createAction(
                optionModel.action,
                NextAction.NEXT_QUESTION_YES_NO,
                optionModel.nextQuestionId ?: ""
            )
        } else if (nextQuestionType == MOO_MA) {
            createAction(
                optionModel.action,
                NextAction.NEXT_QUESTION_MULTIPLE_ANSWERS,
                optionModel.nextQuestionId ?: ""
            )
        } else {
            createAction(optionModel.action, NextAction.FINISHED_SHOW_ERROR)
        }

    private fun createAction(jsonAction: String, action: NextAction, nextQuestionId: String = "") =
        PurposeAndNatureAction(jsonAction, action, nextQuestionId, null)

    companion object {
        private const val YES_NO = "YES_NO"
        private const val MOO_MA = "MULTIPLE_OPTIONS_MULTIPLE_ANSWERS"
    }
}
