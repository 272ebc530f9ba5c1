/*
 * Core-module NavigationRouter: resolves DeviceSessionService from the calling scope and wraps it
 * in a SaldoNavigationRouter, creating a new router each time the factory definition is resolved.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.navigation12.NavigationRouter
import util.navigation12.SaldoNavigationRouter
import util.network.DeviceSessionService

internal object SessionPresenterFactory : (Scope, DefinitionParameters) -> NavigationRouter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NavigationRouter {
        val deviceSessionService = scope.get<DeviceSessionService>()
        return SaldoNavigationRouter(deviceSessionService)
    }
}
