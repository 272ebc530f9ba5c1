package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.qd.AnalyticsPassportTracker
import util.qd.PassportTracker

object AnalyticsQdFactory{ 
    /**
     * Each call wraps Analytics in a new AnalyticsPassportTracker, typed as PassportTracker.
     */
    public fun create(scope: util.bfl.a,parameterHolder: util.bfi.a): PassportTracker {
         return AnalyticsPassportTracker(scope.b<Analytics>(Analytics::class, null, null))
    }
}
