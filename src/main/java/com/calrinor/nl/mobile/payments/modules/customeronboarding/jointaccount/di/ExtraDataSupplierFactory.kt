/*
 * Supplies the NavigationSource of OnboardingRoute from onboardingDestination(), ignoring both the
 * scope and the parameters.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.navigation6.NavigationSource
import util.onboardingroute.OnboardingRoute
import util.onboardingroute.onboardingDestination

val ExtraDataSupplierFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> NavigationSource<OnboardingRoute> = { _, _ -> onboardingDestination() }
