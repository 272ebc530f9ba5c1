/*
 * Supplies passport tracking: create resolves Analytics from the scope and returns a fresh
 * AnalyticsPassportTracker typed as PassportTracker, ignoring the parameters.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.qd.AnalyticsPassportTracker
import util.qd.PassportTracker

object AnalyticsQdFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): PassportTracker {
         return AnalyticsPassportTracker(scope.get<Analytics>())
    }
}
