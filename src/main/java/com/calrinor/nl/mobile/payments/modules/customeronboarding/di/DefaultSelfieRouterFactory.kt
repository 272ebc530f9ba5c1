package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.router.IdentificationRouter
import util.router.OnboardingRouter

object DefaultSelfieRouterFactory {
    /**
     * IdentificationRouter needs nothing from scope and serves as the selfie step's router.
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): OnboardingRouter = IdentificationRouter()
}
