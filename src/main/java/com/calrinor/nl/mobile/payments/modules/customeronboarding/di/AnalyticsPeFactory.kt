/*
 * Supplies income tracking for onboarding: every create call builds an AnalyticsIncomeTracker
 * around the scope's Analytics and hands it out as IncomeTracker.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.incometracking.AnalyticsIncomeTracker
import util.incometracking.IncomeTracker

object AnalyticsPeFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): IncomeTracker {
         return AnalyticsIncomeTracker(scope.get<Analytics>())
    }
}
