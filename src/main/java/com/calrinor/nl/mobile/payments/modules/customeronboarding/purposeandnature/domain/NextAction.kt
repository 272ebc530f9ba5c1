/*
 * Six possible next steps of the purpose and nature flow, declared without data or behaviour.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

enum class NextAction {
    NEXT_QUESTION_YES_NO,
    NEXT_QUESTION_MULTIPLE_ANSWERS,
    DONE_QUESTIONING,
    FIVE_HUNDRED_K_PROSPECT,
    BUSINESS_PROSPECT,
    FINISHED_SHOW_ERROR,
}
