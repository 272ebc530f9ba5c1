package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.AMLQuestionList

/**
 * Wrapper for the next action in the PurposeAndNature flow
 * @property jsonAction: Action in json
 * @property action: NextAction that will control the application flow.
 * @property nextQuestionId: ID of the next question if applicable. If there is no next question then it will be empty.
 * @property amlQuestionList: Question list with chosen answers that has been DTO mapped
 */
data class PurposeAndNatureAction(
    val jsonAction: String = "",
    val action: NextAction,
    val nextQuestionId: String = "",
    val amlQuestionList: AMLQuestionList? = null,
)
