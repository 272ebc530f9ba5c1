/*
 * Full-module NavigationRouter: the same DeviceSessionService lookup as SessionPresenterFactory,
 * wrapped in a PersonalDetailsNavigationRouter; Koin throws at resolution if DeviceSessionService
 * is undefined.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.navigation12.NavigationRouter
import util.navigation12.PersonalDetailsNavigationRouter
import util.network.DeviceSessionService

internal object SessionTrackerFactory : (Scope, DefinitionParameters) -> NavigationRouter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NavigationRouter {
        val deviceSessionService = scope.get<DeviceSessionService>()
        return PersonalDetailsNavigationRouter(deviceSessionService)
    }
}
