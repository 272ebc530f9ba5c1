/*
 * Koin definition that builds the IncomeTracker by resolving Analytics from the given scope and
 * wrapping it in a new AnalyticsIncomeTracker on each call.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.incometracking.AnalyticsIncomeTracker
import util.incometracking.IncomeTracker

object AnalyticsEventTrackerFactory {
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): IncomeTracker {
        val analytics = scope.get<Analytics>()
        return AnalyticsIncomeTracker(analytics)
    }
}
