package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.screentracking.ScreenTracking
import util.screentracking.ScreenTracker

object AnalyticsPaFactory{ 
    /**
     * Each call creates a separate ScreenTracker around Analytics, returned as ScreenTracking.
     */
    public fun create(scope: util.bfl.a,parameterHolder: util.bfi.a): ScreenTracking {
         return ScreenTracker(scope.b<Analytics>(Analytics::class, null, null))
    }
}
