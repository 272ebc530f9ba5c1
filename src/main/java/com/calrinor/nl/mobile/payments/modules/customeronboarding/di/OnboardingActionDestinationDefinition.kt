package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.navigation6.NavigationSource
import util.onboardingroute.OnboardingAction
import util.onboardingroute.onboardingActionDestination
import util.parameter.DefinitionParameters
import util.scope.Scope

/**
 * Delegates to onboardingActionDestination(); this navigation source is typed to OnboardingAction
 * rather than OnboardingRoute.
 */
internal val onboardingActionDestinationDefinition: Scope.(DefinitionParameters) -> NavigationSource<OnboardingAction> =
    { onboardingActionDestination() }
