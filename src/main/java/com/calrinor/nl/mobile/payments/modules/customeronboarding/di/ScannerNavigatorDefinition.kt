/*
 * Serves OnboardingNavigator with a ScannerNavigator that needs no dependencies.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.idv.navigation.OnboardingNavigator
import util.idv.navigation.ScannerNavigator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A new navigator is returned on each invocation.
 */
internal val onboardingNavigatorDefinition: Scope.(DefinitionParameters) -> OnboardingNavigator =
    { ScannerNavigator() }
