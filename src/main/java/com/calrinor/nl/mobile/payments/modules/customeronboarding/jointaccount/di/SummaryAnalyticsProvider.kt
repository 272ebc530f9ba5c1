package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.onboardinganalytics.OnboardingAnalytics
import util.summaryanalytics.SummaryAnalyticsTracker

internal object SummaryAnalyticsProvider {

    /**
     * Returns a new SummaryAnalyticsTracker typed as OnboardingAnalytics, wrapping the Analytics
     * from scope.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): OnboardingAnalytics {
        val sharedAnalytics = scope.b(Analytics::class, null, null) as Analytics
        return SummaryAnalyticsTracker(sharedAnalytics)
    }
}
