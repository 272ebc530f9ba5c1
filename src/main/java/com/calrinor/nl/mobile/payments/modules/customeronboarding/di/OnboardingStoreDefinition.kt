package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.onboarding.PutOnboardingRequestsRepository
import util.onboarding5.OnboardingRequestsApi

/**
 * Provides the repository that stores onboarding requests.
 */
internal val OnboardingStoreDefinition: util.bfl.a.(util.bfi.a) -> PutOnboardingRequestsRepository = {
    PutOnboardingRequestsRepository(onboardingRequestsApi = b(OnboardingRequestsApi::class, null, null))
}
