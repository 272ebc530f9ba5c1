/*
 * Supplies the onboarding navigation tracker: each create call wraps the Analytics instance
 * resolved from the Koin scope in a new AnalyticsNavigationTracker, and the parameters are
 * ignored.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analyticsnavigation.AnalyticsNavigationTracker
import util.analyticsnavigation.NavigationTracking

object AnalyticsOxFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): NavigationTracking {
         return AnalyticsNavigationTracker(scope.get<Analytics>())
    }
}
