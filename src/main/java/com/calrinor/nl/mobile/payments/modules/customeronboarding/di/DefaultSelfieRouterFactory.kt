package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.router.IdentificationRouter
import util.router.SelfieRouter

object DefaultSelfieRouterFactory {
    /**
     * IdentificationRouter needs nothing from scope and serves as the SelfieRouter.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): SelfieRouter = IdentificationRouter()
}
