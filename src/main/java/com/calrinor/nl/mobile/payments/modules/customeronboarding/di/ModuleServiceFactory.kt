package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.onboarding5.OnboardingRequestsApi
import util.onboarding.PutOnboardingRequestsRepository

// Koin definition that builds the repository from the API resolved in the given scope
object ModuleServiceFactory : Function2<Scope, DefinitionParameters, PutOnboardingRequestsRepository>{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PutOnboardingRequestsRepository {
        // Throws if this scope has no OnboardingRequestsApi binding; the definition parameters are
        // never read.
        return PutOnboardingRequestsRepository(scope.get(OnboardingRequestsApi::class))
    }
}
