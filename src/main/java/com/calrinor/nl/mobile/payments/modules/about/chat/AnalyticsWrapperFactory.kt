package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics7.AnalyticsTracker
import util.analytics7.AnalyticsTrackerImpl

internal object AnalyticsWrapperFactory : (util.bfl.a, util.bfi.a) -> AnalyticsTracker {
    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): AnalyticsTracker {
        return createAnalytics(scope, parameters)
    }

    fun createAnalytics(scope: util.bfl.a, parameters: util.bfi.a): AnalyticsTracker {
        // Wraps the unqualified Analytics instance. Each call builds a new tracker, so sharing
        // depends on the registration kind.
        val analytics = scope.b(Analytics::class, null, null) as Analytics
        return AnalyticsTrackerImpl(analytics)
    }
}
