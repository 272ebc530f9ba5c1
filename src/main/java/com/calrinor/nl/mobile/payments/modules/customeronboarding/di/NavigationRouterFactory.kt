package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigation8.CobNavigationChannel
import util.errornavigation.COBErrorActionNavigationProvider

object NavigationRouterFactory {
    /**
     * Builds CobNavigationChannel over the error action navigation provider taken from scope.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): CobNavigationChannel = CobNavigationChannel(
        scope.b<COBErrorActionNavigationProvider>(COBErrorActionNavigationProvider::class, null, null),
    )
}
