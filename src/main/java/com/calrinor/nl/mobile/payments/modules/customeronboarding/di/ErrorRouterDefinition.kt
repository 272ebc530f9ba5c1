package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigationtarget.ActivityTargetProvider
import util.navigation13.DomainErrorNavigator
import util.passportrouting.CancellableNavigationRouter
import util.passportrouting.ScanNavigator

/**
 * Dependency definition, builds [ScanNavigator].
 */
internal object ErrorRouterDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ScanNavigator> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ScanNavigator {
        val navigator: DomainErrorNavigator = scope.get<DomainErrorNavigator>()
        val cancellationRouter: ActivityTargetProvider = scope.get<ActivityTargetProvider>()
        // Callers asking for ScanNavigator get a CancellableNavigationRouter, built from the
        // error-action navigator and the cancellation router in that argument order.
        return CancellableNavigationRouter(navigator, cancellationRouter)
    }
}
