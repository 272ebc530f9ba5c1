package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigationtarget.ActivityTargetProvider
import util.navigation13.DomainErrorNavigator
import util.navigation10.CancellationNavigationRouter
import util.navigation10.OnboardingRouter

/**
 * Dependency definition, builds [OnboardingRouter].
 */
internal object ScanIdRouterDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, OnboardingRouter> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): OnboardingRouter {
        val navigator: DomainErrorNavigator = scope.get<DomainErrorNavigator>()
        val cancellationRouter: ActivityTargetProvider = scope.get<ActivityTargetProvider>()
        // Same inputs and argument order as ErrorRouterDefinition and DocumentRouterDefinition,
        // but the result is exposed as OnboardingRouter through CancellationNavigationRouter.
        return CancellationNavigationRouter(navigator, cancellationRouter)
    }
}
