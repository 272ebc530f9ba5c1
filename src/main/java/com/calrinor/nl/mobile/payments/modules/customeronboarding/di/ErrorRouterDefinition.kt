package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigationtarget.ActivityTargetProvider
import util.navigation13.DomainErrorNavigator
import util.passportrouting.CancellableNavigationRouter
import util.scanpassportrouter.ScanPassportRouter

/**
 * Dependency definition, builds [ScanPassportRouter].
 */
internal object ErrorRouterDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ScanPassportRouter> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ScanPassportRouter {
        val navigator: DomainErrorNavigator = scope.get<DomainErrorNavigator>()
        val cancellationRouter: ActivityTargetProvider = scope.get<ActivityTargetProvider>()
        // Callers asking for ScanPassportRouter get a CancellableNavigationRouter, built from the
        // error-action navigator and the cancellation router in that argument order.
        return CancellableNavigationRouter(navigator, cancellationRouter)
    }
}
