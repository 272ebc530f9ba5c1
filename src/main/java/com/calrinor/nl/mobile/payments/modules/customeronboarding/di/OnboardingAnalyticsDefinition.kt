/*
 * Gives Koin a definition serving OnboardingAnalytics through OnboardingAnalyticsImpl.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.onboardinganalytics.OnboardingAnalytics
import util.onboardinganalytics.OnboardingAnalyticsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Its single dependency is resolved by type from the current scope.
 */
internal val onboardingAnalyticsDefinition: Scope.(DefinitionParameters) -> OnboardingAnalytics =
    { OnboardingAnalyticsImpl(get()) }
