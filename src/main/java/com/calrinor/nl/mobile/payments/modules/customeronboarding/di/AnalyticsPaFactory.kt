/*
 * Supplies screen tracking for onboarding by wrapping the scope's Analytics in a new ScreenTracker
 * on each call; the definition parameters are not read.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.screentracking.ScreenTracking
import util.screentracking.ScreenTracker

object AnalyticsPaFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): ScreenTracking {
         return ScreenTracker(scope.get<Analytics>())
    }
}
