/*
 * Supplies ClientTypeAnalyticsEvents to Koin: each create call resolves Analytics from the scope
 * and wraps it in a fresh ClientTypeAnalyticsTracker, ignoring the definition parameters.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics.clienttype.ClientTypeAnalyticsTracker
import util.qo.ClientTypeAnalyticsEvents

internal object ClientTypeAnalyticsProvider {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): ClientTypeAnalyticsEvents {
        val sharedAnalytics = scope.get<Analytics>()
        return ClientTypeAnalyticsTracker(sharedAnalytics)
    }
}
