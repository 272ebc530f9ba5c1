/*
 * Serves as a Koin factory for NavigationTracking backed by AnalyticsNavigationTracker, while
 * NavigationTrackingProvider returns the same interface through EventTracker instead.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analyticsnavigation.AnalyticsNavigationTracker
import util.analyticsnavigation.NavigationTracking

internal object NavigationTrackerProvider {

    /**
     * Returns a new AnalyticsNavigationTracker typed as NavigationTracking, over the Analytics from
     * scope.
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): NavigationTracking {
        val sharedAnalytics = scope.get<Analytics>()
        return AnalyticsNavigationTracker(sharedAnalytics)
    }
}
