package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigation13.DomainErrorNavigator
import util.onboardingrouter.NavigationRouter
import util.onboardingrouter.OnboardingRouter

object CobNavigatorFactory {
    /**
     * OnboardingRouter is built on the same provider type as CobNavigationChannel and
     * ScanPassportNavigationRouter.
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): OnboardingRouter = NavigationRouter(
        scope.get<DomainErrorNavigator>(),
    )
}
