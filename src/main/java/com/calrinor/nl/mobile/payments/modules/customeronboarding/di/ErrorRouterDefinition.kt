package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.cancellation.CancellationRouter
import util.errornavigation.COBErrorActionNavigationProvider
import util.passportrouting.CancellableNavigationRouter
import util.scanpassportrouter.ScanPassportRouter

/**
 * Dependency definition, builds [ScanPassportRouter].
 */
internal object ErrorRouterDefinition : Function2<util.bfl.a, util.bfi.a, ScanPassportRouter> {

    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): ScanPassportRouter {
        val navigator: COBErrorActionNavigationProvider = scope.b(COBErrorActionNavigationProvider::class, null, null)
        val cancellationRouter: CancellationRouter = scope.b(CancellationRouter::class, null, null)
        // Callers asking for ScanPassportRouter get a CancellableNavigationRouter, built from the
        // error-action navigator and the cancellation router in that argument order.
        return CancellableNavigationRouter(navigator, cancellationRouter)
    }
}
