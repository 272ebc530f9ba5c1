package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics9.AnalyticsTracker
import util.analytics9.AnalyticsTrackerImpl

/**
 * Factory for creating [AnalyticsTracker] instances in the joint account module.
 */
internal object JointAccountAnalyticsFactory {
    /**
     * Creates a new [AnalyticsTracker] instance.
     */
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): AnalyticsTracker {
        // Analytics comes from scope. The returned tracker wraps it, so events go through that
        // shared Analytics.
        val analytics = scope.get<Analytics>()
        return AnalyticsTrackerImpl(analytics)
    }
}
