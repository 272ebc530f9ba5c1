package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.applinkrouter.AppLinkRouterImpl
import util.applinkrouter.IdvAppLinkEntryRouter

internal object IdvRouterFactory : (Scope, DefinitionParameters) -> IdvAppLinkEntryRouter {
    /**
     * Ignores scope and parameters, so each resolution returns a new AppLinkRouterImpl with no
     * dependencies.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IdvAppLinkEntryRouter = AppLinkRouterImpl()
}
