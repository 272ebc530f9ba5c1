package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.cancellation.CancellationRouter
import util.selfierouter.SelfieNavigationRouter
import util.selfierouter.SelfieRouter

/**
 * Dependency definition, builds [SelfieRouter].
 */
internal object SelfieRouterDefinition : Function2<util.bfl.a, util.bfi.a, SelfieRouter> {

    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): SelfieRouter {

        val cancellationRouter: CancellationRouter = scope.b(CancellationRouter::class, null, null)
        // Only the cancellation router is needed; unlike the scan routers, no error-action
        // navigator is passed in.
        return SelfieNavigationRouter(cancellationRouter)
    }
}
