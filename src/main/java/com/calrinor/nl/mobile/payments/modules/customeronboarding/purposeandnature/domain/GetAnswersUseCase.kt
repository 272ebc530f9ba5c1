/*
 * Suspending call that returns the answer list straight from the purpose and nature repository.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

import util.purposeandnature.PurposeAndNatureRepository
import util.survey.AnswerList

internal class GetAnswersUseCase(private val repository: PurposeAndNatureRepository) {
    suspend operator fun invoke(): AnswerList = repository.getAnswers()
}
