package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.incometracking.AnalyticsIncomeTracker
import util.incometracking.IncomeTracker

object AnalyticsEventTrackerFactory {
    /**
     * Income events go through AnalyticsIncomeTracker, over the same Analytics type that screen
     * tracking uses.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): IncomeTracker {
        val analytics = scope.b<Analytics>(Analytics::class, null, null)
        return AnalyticsIncomeTracker(analytics)
    }
}
