/*
 * Supplies the selfie step's OnboardingRouter as a ThankYouRouter wrapping the scope's activity
 * target provider. Unlike the scan routers, it needs no error navigator.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigationtarget.ActivityTargetProvider
import util.router.OnboardingRouter
import util.router.ThankYouRouter

/**
 * Dependency definition, builds the selfie step's [OnboardingRouter].
 */
internal object SelfieRouterDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, OnboardingRouter> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): OnboardingRouter {

        // This is the only dependency read, and the definition parameters are ignored.
        val cancellationRouter: ActivityTargetProvider = scope.get<ActivityTargetProvider>()
        return ThankYouRouter(cancellationRouter)
    }
}
