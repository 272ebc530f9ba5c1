/*
 * Serves a NavigationSource of OnboardingRoute by delegating to the onboardingDestination
 * function.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigation6.NavigationSource
import util.onboardingroute.OnboardingRoute
import util.onboardingroute.onboardingDestination
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Uses no scope dependencies or parameters; the function's result is returned unchanged.
 */
internal val onboardingDestinationDefinition: Scope.(DefinitionParameters) -> NavigationSource<OnboardingRoute> =
    { onboardingDestination() }
