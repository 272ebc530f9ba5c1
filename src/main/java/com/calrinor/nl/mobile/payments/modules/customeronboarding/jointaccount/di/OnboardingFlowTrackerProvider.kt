/*
 * Provides AnalyticsEvents to Koin as a new OnboardingFlowTracker wrapping the Analytics resolved
 * from the scope; the definition parameters play no part.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics12.AnalyticsEvents
import util.onboardingflow.OnboardingFlowTracker

internal object OnboardingFlowTrackerProvider {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): AnalyticsEvents {
        val sharedAnalytics = scope.get<Analytics>()
        return OnboardingFlowTracker(sharedAnalytics)
    }
}
