/*
 * Suspends until the repository returns the id of the first purpose and nature question.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

import util.purposeandnature.PurposeAndNatureRepository

internal class GetFirstQuestionUseCase(private val repository: PurposeAndNatureRepository) {
    suspend fun getFirstQuestion(): String = repository.getFirstQuestionId()
}
