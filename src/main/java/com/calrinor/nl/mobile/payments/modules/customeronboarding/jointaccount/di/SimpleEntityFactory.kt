/*
 * Supplies a new IdentificationNavigator as the OnboardingNavigator on each call, ignoring the
 * scope and the parameters.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.identificationnavigation.IdentificationNavigator
import util.idv.navigation.OnboardingNavigator

val SimpleEntityFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> OnboardingNavigator = { _, _ -> IdentificationNavigator() }
