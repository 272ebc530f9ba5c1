package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.navigation11.NavigationEventChannel
import util.navigation13.DomainErrorNavigator
import util.passportrouting.ScanNavigator

/**
 * Wraps the DomainErrorNavigator taken from the first argument in a
 * NavigationEventChannel. The second argument is ignored.
 */
val ErrorActionRouterFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> ScanNavigator = { it, _ -> NavigationEventChannel(it.get<DomainErrorNavigator>()) }
