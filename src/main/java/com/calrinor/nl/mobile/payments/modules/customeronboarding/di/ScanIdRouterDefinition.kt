package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigationtarget.ActivityTargetProvider
import util.navigation13.DomainErrorNavigator
import util.navigation10.CancellationNavigationRouter
import util.scanidrouter.ScanIdRouter

/**
 * Dependency definition, builds [ScanIdRouter].
 */
internal object ScanIdRouterDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ScanIdRouter> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ScanIdRouter {
        val navigator: DomainErrorNavigator = scope.get<DomainErrorNavigator>()
        val cancellationRouter: ActivityTargetProvider = scope.get<ActivityTargetProvider>()
        // Same inputs and argument order as ErrorRouterDefinition and DocumentRouterDefinition,
        // but the result is exposed as ScanIdRouter through CancellationNavigationRouter.
        return CancellationNavigationRouter(navigator, cancellationRouter)
    }
}
