package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigation13.DomainErrorNavigator
import util.navigation10.NavigationRouter
import util.navigation10.OnboardingRouter

object CobNavigatorFactory {
    /**
     * OnboardingRouter is built on the same provider type as CobNavigationChannel and the
     * passport scan NavigationRouter.
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): OnboardingRouter = NavigationRouter(
        scope.get<DomainErrorNavigator>(),
    )
}
