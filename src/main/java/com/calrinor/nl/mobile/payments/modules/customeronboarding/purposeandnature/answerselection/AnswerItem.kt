/*
 * Pairs one answer option with whether it is currently checked.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.answerselection

import util.questionnaire3.OptionModel

internal data class AnswerItem(val option: OptionModel, val isSelected: Boolean)
