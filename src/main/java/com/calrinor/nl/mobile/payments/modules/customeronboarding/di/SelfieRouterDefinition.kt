package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigationtarget.ActivityTargetProvider
import util.selfierouter.SelfieNavigationRouter
import util.selfierouter.SelfieRouter

/**
 * Dependency definition, builds [SelfieRouter].
 */
internal object SelfieRouterDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SelfieRouter> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): SelfieRouter {

        val cancellationRouter: ActivityTargetProvider = scope.get<ActivityTargetProvider>()
        // Only the cancellation router is needed; unlike the scan routers, no error-action
        // navigator is passed in.
        return SelfieNavigationRouter(cancellationRouter)
    }
}
