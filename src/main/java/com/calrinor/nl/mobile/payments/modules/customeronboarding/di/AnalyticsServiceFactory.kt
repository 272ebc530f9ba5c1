/*
 * Koin definition for ScreenTracking: resolves Analytics from the scope and passes it to a new
 * ScreenTracker, so an Analytics definition must be reachable from that scope.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.screentracking.ScreenTracker
import util.screentracking.ScreenTracking

object AnalyticsServiceFactory {
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): ScreenTracking {
        val analytics = scope.get<Analytics>()
        return ScreenTracker(analytics)
    }
}
