/*
 * Yields NavigationTracking for Koin through an EventTracker built on the scope's Analytics,
 * unlike NavigationTrackerProvider, which uses AnalyticsNavigationTracker for that interface.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analyticsnavigation.NavigationTracking
import util.tracking5.EventTracker

internal object NavigationTrackingProvider {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): NavigationTracking {
        val sharedAnalytics = scope.get<Analytics>()
        return EventTracker(sharedAnalytics)
    }
}
