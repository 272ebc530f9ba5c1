/*
 * Returns the full question list from the purpose-and-nature repository, with no mapping or
 * filtering.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

import util.purposeandnature.PurposeAndNatureRepository
import util.survey.QuestionList

class GetQuestionsUseCase(
    private val repository: PurposeAndNatureRepository,
) {
    suspend fun getQuestions(): QuestionList {
        return repository.getQuestions()
    }
}
