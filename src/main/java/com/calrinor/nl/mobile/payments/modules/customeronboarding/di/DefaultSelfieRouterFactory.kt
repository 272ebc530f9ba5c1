package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.router.IdentificationRouter
import util.router.SelfieRouter

object DefaultSelfieRouterFactory {
    /**
     * IdentificationRouter needs nothing from scope and serves as the SelfieRouter.
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): SelfieRouter = IdentificationRouter()
}
