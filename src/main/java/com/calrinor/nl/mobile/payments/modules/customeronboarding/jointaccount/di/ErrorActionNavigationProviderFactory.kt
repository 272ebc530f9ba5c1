package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.navigation13.DomainErrorNavigator
import util.navigation8.CobNavigationChannel

/**
 * Wraps the DomainErrorNavigator from the first argument in a CobNavigationChannel.
 * The second argument is ignored.
 */
val ErrorActionNavigationProviderFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> CobNavigationChannel = {
 scope: org.koin.core.scope.Scope, _: org.koin.core.parameter.DefinitionParameters ->

    CobNavigationChannel(
        intentProvider = scope.get<DomainErrorNavigator>()
    )

}
