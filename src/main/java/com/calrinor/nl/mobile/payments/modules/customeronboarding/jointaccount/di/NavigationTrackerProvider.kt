package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analyticsevents.NavigationTracker
import util.navigationanalytics.AnalyticsNavigationTracker

internal object NavigationTrackerProvider {

    /**
     * Returns a new AnalyticsNavigationTracker typed as NavigationTracker, over the Analytics from
     * scope.
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): NavigationTracker {
        val sharedAnalytics = scope.get<Analytics>() as Analytics
        return AnalyticsNavigationTracker(sharedAnalytics)
    }
}
