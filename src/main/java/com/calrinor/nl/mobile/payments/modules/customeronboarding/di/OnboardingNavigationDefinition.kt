/*
 * Serves the OnboardingNavigation type with a DriversLicenseNavigator.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigation9.DriversLicenseNavigator
import util.navigation9.OnboardingNavigation
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The navigator's single constructor argument is resolved by type from the scope.
 */
internal val onboardingNavigationDefinition: Scope.(DefinitionParameters) -> OnboardingNavigation =
    { DriversLicenseNavigator(get()) }
