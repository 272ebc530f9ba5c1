package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.navigation13.DomainErrorNavigator
import util.navigation9.DriversLicenseNavigator
import util.navigation9.OnboardingNavigation

/**
 * Returns a DriversLicenseNavigator, typed as OnboardingNavigation, wrapping the
 * DomainErrorNavigator from the first argument. The second argument is ignored.
 */
val COBErrorActionNavigationProviderFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> OnboardingNavigation = { it: org.koin.core.scope.Scope, _: org.koin.core.parameter.DefinitionParameters ->
    DriversLicenseNavigator(it.get<DomainErrorNavigator>())
}
