package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.errornavigation.COBErrorActionNavigationProvider
import util.navigation8.CobNavigationChannel

/**
 * Wraps the COBErrorActionNavigationProvider from the first argument in a CobNavigationChannel.
 * The second argument is ignored.
 */
val ErrorActionNavigationProviderFactory: (util.bfl.a, util.bfi.a) -> CobNavigationChannel = {
 scope: util.bfl.a, _: util.bfi.a ->

    CobNavigationChannel(
        navigator = scope.b<COBErrorActionNavigationProvider>(COBErrorActionNavigationProvider::class, null, null)
    )

}
