/*
 * Supplies client-type analytics events by wrapping the scope's Analytics in a new
 * ClientTypeAnalyticsTracker, which callers see only through the ClientTypeAnalyticsEvents type.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.qo.ClientTypeAnalyticsEvents
import util.qo.ClientTypeAnalyticsTracker

object AnalyticsQoFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): ClientTypeAnalyticsEvents {
         return ClientTypeAnalyticsTracker(scope.get<Analytics>())
    }
}
