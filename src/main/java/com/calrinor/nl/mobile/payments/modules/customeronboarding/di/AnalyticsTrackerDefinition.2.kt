package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics9.AnalyticsTracker
import util.analytics9.AnalyticsTrackerImpl

/**
 * Provides the [AnalyticsTracker] backed by [Analytics].
 */
internal val AnalyticsTrackerDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> AnalyticsTracker = {
    AnalyticsTrackerImpl(analytics = get<Analytics>())
}
