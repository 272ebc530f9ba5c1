package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.clienttypetracking.ClientTypeTracker
import util.clienttypetracking.ClientTypeTracking

/**
 * Provides client type tracking backed by [Analytics].
 */
internal val AnalyticsAdapterDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> ClientTypeTracking = {
    ClientTypeTracker(analytics = get<Analytics>())
}
