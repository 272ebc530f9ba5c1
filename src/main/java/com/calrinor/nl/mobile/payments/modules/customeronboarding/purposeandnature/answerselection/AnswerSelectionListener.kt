/*
 * Receives each checkbox change from the answer list, with the option and new state.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.answerselection

import util.questionnaire3.OptionModel

interface AnswerSelectionListener {
    fun onAnswerSelected(option: OptionModel, isChecked: Boolean)
}
