package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.errornavigation.COBErrorActionNavigationProvider
import util.onboardingrouter.NavigationRouter
import util.onboardingrouter.OnboardingRouter

object CobNavigatorFactory {
    /**
     * OnboardingRouter is built on the same provider type as CobNavigationChannel and
     * ScanPassportNavigationRouter.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): OnboardingRouter = NavigationRouter(
        scope.b<COBErrorActionNavigationProvider>(COBErrorActionNavigationProvider::class, null, null),
    )
}
