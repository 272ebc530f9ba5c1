package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.incometracking.IncomeTracker
import util.incometracking.AnalyticsIncomeTracker

/**
 * Wraps the scope's shared Analytics in an AnalyticsIncomeTracker used as the IncomeTracker;
 * params are not read.
 */
internal object AnalyticsTrackerFactorySeven {
    fun createTracker(scope: Scope, params: DefinitionParameters): IncomeTracker {
        val analytics = scope.get<Analytics>()
        return AnalyticsIncomeTracker(analytics)
    }
}
