package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.EditIdDocumentRepository
import util.onboarding.PutOnboardingRequestsRepository

/**
 * Provides the repository used to edit the identification document.
 */
internal val EditIdentificationDefinition: util.bfl.a.(util.bfi.a) -> EditIdDocumentRepository = {
    EditIdDocumentRepository(putOnboardingRequestsRepository = b(PutOnboardingRequestsRepository::class, null, null))
}
