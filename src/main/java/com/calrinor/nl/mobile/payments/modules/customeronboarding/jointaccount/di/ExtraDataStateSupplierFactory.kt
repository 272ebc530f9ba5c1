/*
 * Supplies the NavigationSource of OnboardingAction solely from onboardingActionDestination(),
 * reading neither the scope nor the parameters.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.navigation6.NavigationSource
import util.onboardingroute.OnboardingAction
import util.onboardingroute.onboardingActionDestination

val ExtraDataStateSupplierFactory:
    (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> NavigationSource<OnboardingAction> = { _, _ -> onboardingActionDestination() }
