/*
 * Binds ScanNavigator to a passport-routing NavigationRouter built around the DomainErrorNavigator
 * resolved from the scope, so that navigator must be resolvable there.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigation13.DomainErrorNavigator
import util.passportrouting.NavigationRouter
import util.passportrouting.ScanNavigator

object ErrorActionNavigationFactory {
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): ScanNavigator = NavigationRouter(
        scope.get<DomainErrorNavigator>(),
    )
}
