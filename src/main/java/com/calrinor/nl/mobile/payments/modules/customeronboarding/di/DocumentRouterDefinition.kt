package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.cancellation.CancellationRouter
import util.navigation9.CancelOnboardingNavigator
import util.navigation9.OnboardingNavigation
import util.errornavigation.COBErrorActionNavigationProvider

/**
 * Dependency definition, builds [OnboardingNavigation].
 */
internal object DocumentRouterDefinition : Function2<util.bfl.a, util.bfi.a, OnboardingNavigation> {

    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): OnboardingNavigation {
        val navigator: COBErrorActionNavigationProvider = scope.b(COBErrorActionNavigationProvider::class, null, null)
        val cancellationRouter: CancellationRouter = scope.b(CancellationRouter::class, null, null)
        // Exposed as OnboardingNavigation and built from the same error-action navigator and
        // cancellation router the scan routers use.
        return CancelOnboardingNavigator(navigator, cancellationRouter)
    }
}
