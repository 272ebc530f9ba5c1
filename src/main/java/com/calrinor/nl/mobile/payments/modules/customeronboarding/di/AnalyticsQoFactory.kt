package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.qo.ClientTypeAnalyticsEvents
import util.qo.ClientTypeAnalyticsTracker

object AnalyticsQoFactory{ 
    /**
     * Every call constructs a fresh ClientTypeAnalyticsTracker. Callers see it only as
     * ClientTypeAnalyticsEvents.
     */
    public fun create(scope: util.bfl.a,parameterHolder: util.bfi.a): ClientTypeAnalyticsEvents {
         return ClientTypeAnalyticsTracker(scope.b<Analytics>(Analytics::class, null, null))
    }
}
