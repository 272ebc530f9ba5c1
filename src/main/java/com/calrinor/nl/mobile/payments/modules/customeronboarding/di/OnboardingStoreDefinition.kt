package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.onboarding.PutOnboardingRequestsRepository
import util.onboarding5.OnboardingRequestsApi

/**
 * Provides the repository that stores onboarding requests.
 */
internal val OnboardingStoreDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> PutOnboardingRequestsRepository = {
    PutOnboardingRequestsRepository(client = get<OnboardingRequestsApi>())
}
