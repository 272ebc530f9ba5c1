package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.analytics9.AnalyticsTracker
import util.analytics9.AnalyticsTrackerImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Binds the AnalyticsTracker interface to AnalyticsTrackerImpl with one scope-resolved dependency.
 * Provides the [AnalyticsTracker] backed by Analytics.
 */
internal val analyticsTrackerDefinition: Scope.(DefinitionParameters) -> AnalyticsTracker =
    { AnalyticsTrackerImpl(get()) }
