package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.cancellation.CancellationRouter
import util.errornavigation.COBErrorActionNavigationProvider
import util.navigation10.CancellationNavigationRouter
import util.scanidrouter.ScanIdRouter

/**
 * Dependency definition, builds [ScanIdRouter].
 */
internal object ScanIdRouterDefinition : Function2<util.bfl.a, util.bfi.a, ScanIdRouter> {

    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): ScanIdRouter {
        val navigator: COBErrorActionNavigationProvider = scope.b(COBErrorActionNavigationProvider::class, null, null)
        val cancellationRouter: CancellationRouter = scope.b(CancellationRouter::class, null, null)
        // Same inputs and argument order as ErrorRouterDefinition and DocumentRouterDefinition,
        // but the result is exposed as ScanIdRouter through CancellationNavigationRouter.
        return CancellationNavigationRouter(navigator, cancellationRouter)
    }
}
