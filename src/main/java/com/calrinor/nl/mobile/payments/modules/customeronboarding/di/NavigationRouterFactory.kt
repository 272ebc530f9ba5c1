/*
 * Creates a CobNavigationChannel around the DomainErrorNavigator from the scope; the onboarding
 * and passport scan routers are built on that same navigator type.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigation8.CobNavigationChannel
import util.navigation13.DomainErrorNavigator

object NavigationRouterFactory {
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): CobNavigationChannel = CobNavigationChannel(
        scope.get<DomainErrorNavigator>(),
    )
}
