/*
 * Serves a NavigationSource of OnboardingAction by delegating to the onboardingActionDestination
 * function.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigation6.NavigationSource
import util.onboardingroute.OnboardingAction
import util.onboardingroute.onboardingActionDestination
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Uses no scope dependencies or parameters.
 */
internal val onboardingActionDestinationDefinition: Scope.(DefinitionParameters) -> NavigationSource<OnboardingAction> =
    { onboardingActionDestination() }
