/*
 * Supplies OnboardingAnalytics to Koin as a fresh SummaryAnalyticsTracker built on the scope's
 * Analytics, with the definition parameters left unused.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.onboardinganalytics.OnboardingAnalytics
import util.summaryanalytics.SummaryAnalyticsTracker

internal object SummaryAnalyticsProvider {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): OnboardingAnalytics {
        val sharedAnalytics = scope.get<Analytics>()
        return SummaryAnalyticsTracker(sharedAnalytics)
    }
}
