package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.errornavigation.COBErrorActionNavigationProvider
import util.scanpassportrouter.ScanPassportNavigationRouter
import util.scanpassportrouter.ScanPassportRouter

object ErrorActionNavigationFactory {
    /**
     * Passport routing is built on the error action navigation provider, like the onboarding
     * routers here.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): ScanPassportRouter = ScanPassportNavigationRouter(
        scope.b<COBErrorActionNavigationProvider>(COBErrorActionNavigationProvider::class, null, null),
    )
}
