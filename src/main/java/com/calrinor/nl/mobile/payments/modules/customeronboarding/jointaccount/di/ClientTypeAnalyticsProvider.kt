package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics.clienttype.ClientTypeAnalyticsTracker
import util.qo.ClientTypeAnalyticsEvents

internal object ClientTypeAnalyticsProvider {

    /**
     * Each call builds a new ClientTypeAnalyticsTracker, returned as ClientTypeAnalyticsEvents,
     * over Analytics.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): ClientTypeAnalyticsEvents {
        val sharedAnalytics = scope.b(Analytics::class, null, null) as Analytics
        return ClientTypeAnalyticsTracker(sharedAnalytics)
    }
}
