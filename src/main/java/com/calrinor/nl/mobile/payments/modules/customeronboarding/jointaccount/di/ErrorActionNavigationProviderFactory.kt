package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.errornavigation.COBErrorActionNavigationProvider
import util.navigation8.CobNavigationChannel

/**
 * Wraps the COBErrorActionNavigationProvider from the first argument in a CobNavigationChannel.
 * The second argument is ignored.
 */
val ErrorActionNavigationProviderFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> CobNavigationChannel = {
 scope: org.koin.core.scope.Scope, _: org.koin.core.parameter.DefinitionParameters ->

    CobNavigationChannel(
        navigator = scope.get<COBErrorActionNavigationProvider>()
    )

}
