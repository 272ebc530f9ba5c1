package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.incometracking.AnalyticsIncomeTracker
import util.incometracking.IncomeTracker

object AnalyticsPeFactory{ 
    /**
     * Builds a new AnalyticsIncomeTracker per call. Callers depend only on IncomeTracker.
     */
    public fun create(scope: util.bfl.a,parameterHolder: util.bfi.a): IncomeTracker {
         return AnalyticsIncomeTracker(scope.b<Analytics>(Analytics::class, null, null))
    }
}
