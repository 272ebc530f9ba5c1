package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.EditIdDocumentRepository
import util.onboarding.PutOnboardingRequestsRepository

/**
 * Provides the repository used to edit the identification document.
 */
internal val EditIdentificationDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> EditIdDocumentRepository = {
    EditIdDocumentRepository(putOnboardingRequestsRepository = get<PutOnboardingRequestsRepository>())
}
