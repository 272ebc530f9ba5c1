/*
 * Deletes the stored answer with the given id through the repository.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

import util.purposeandnature.PurposeAndNatureRepository

internal class RemoveAnswerUseCase(private val repository: PurposeAndNatureRepository) {
    suspend operator fun invoke(answerId: String) {
        repository.deleteAnswer(answerId)
    }
}
