package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analyticsevents.NavigationTracker
import util.navigationanalytics.AnalyticsNavigationTracker

internal object NavigationTrackerProvider {

    /**
     * Returns a new AnalyticsNavigationTracker typed as NavigationTracker, over the Analytics from
     * scope.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): NavigationTracker {
        val sharedAnalytics = scope.b(Analytics::class, null, null) as Analytics
        return AnalyticsNavigationTracker(sharedAnalytics)
    }
}
