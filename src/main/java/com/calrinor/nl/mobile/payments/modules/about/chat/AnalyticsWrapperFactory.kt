/*
 * Supplies Koin with an AnalyticsTracker. invoke hands the resolving scope and parameters to
 * createAnalytics, which wraps the scope's Analytics in AnalyticsTrackerImpl.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics7.AnalyticsTracker
import util.analytics7.AnalyticsTrackerImpl

internal object AnalyticsWrapperFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> AnalyticsTracker {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): AnalyticsTracker {
        return createAnalytics(scope, parameters)
    }

    fun createAnalytics(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): AnalyticsTracker {
        // Only this lookup reads the scope, and the parameters go unread; if no Analytics
        // definition is found, Koin's get throws here.
        val analytics = scope.get<Analytics>()
        return AnalyticsTrackerImpl(analytics)
    }
}
