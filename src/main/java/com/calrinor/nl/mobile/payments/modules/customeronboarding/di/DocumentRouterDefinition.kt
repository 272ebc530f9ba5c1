/*
 * Resolves the error navigator and the activity target provider from the Koin scope and combines
 * them into a CancelOnboardingNavigator, which callers receive typed as OnboardingNavigation.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigationtarget.ActivityTargetProvider
import util.navigation9.CancelOnboardingNavigator
import util.navigation9.OnboardingNavigation
import util.navigation13.DomainErrorNavigator

/**
 * Dependency definition, builds [OnboardingNavigation].
 */
internal object DocumentRouterDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, OnboardingNavigation> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): OnboardingNavigation {
        // Both lookups need a definition for their type reachable from this scope at the moment
        // this runs, or resolution fails.
        val navigator: DomainErrorNavigator = scope.get<DomainErrorNavigator>()
        val cancellationRouter: ActivityTargetProvider = scope.get<ActivityTargetProvider>()
        return CancelOnboardingNavigator(navigator, cancellationRouter)
    }
}
