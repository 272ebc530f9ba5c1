/*
 * Creates a new AppLinkRouterImpl per resolution without touching scope or parameters;
 * AppLinkRouteFactory resolves it as its AppLinkRouter.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.applinkrouter.AppLinkRouterImpl
import util.applinkrouter.AppLinkRouter

internal object IdvRouterFactory : (Scope, DefinitionParameters) -> AppLinkRouter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppLinkRouter = AppLinkRouterImpl()
}
