package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.clienttypetrackers.AnalyticsClientTypeTracker
import util.clienttypetracking.ClientTypeTracking

internal object ClientTypeTrackingProvider {

    /**
     * Each call returns a new AnalyticsClientTypeTracker, exposed as ClientTypeTracking, wrapping
     * Analytics.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): ClientTypeTracking {
        val sharedAnalytics = scope.b(Analytics::class, null, null) as Analytics
        return AnalyticsClientTypeTracker(sharedAnalytics)
    }
}
