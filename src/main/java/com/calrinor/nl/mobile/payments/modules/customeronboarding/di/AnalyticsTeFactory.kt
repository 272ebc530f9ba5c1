/*
 * Supplies the onboarding EventTracker, built on each call as an AnalyticsEventTracker around the
 * Analytics instance resolved from the Koin scope.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics13.AnalyticsEventTracker
import util.analytics13.EventTracker

object AnalyticsTeFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): EventTracker {
         return AnalyticsEventTracker(scope.get<Analytics>())
    }
}
