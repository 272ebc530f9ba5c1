package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.sw.LogoutNavigator
import util.sw.NavigationEvents

/**
 * Provides the navigation events used when the session timer expires.
 */
internal val TimerDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> NavigationEvents = {
    LogoutNavigator()
}
