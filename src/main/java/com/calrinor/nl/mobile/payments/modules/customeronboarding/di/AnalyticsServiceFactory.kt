package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.screentracking.ScreenTracker
import util.screentracking.ScreenTracking

object AnalyticsServiceFactory {
    /**
     * Screen tracking goes through ScreenTracker, built on the Analytics instance taken from
     * scope.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): ScreenTracking {
        val analytics = scope.b<Analytics>(Analytics::class, null, null)
        return ScreenTracker(analytics)
    }
}
