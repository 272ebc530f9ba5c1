package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics12.AnalyticsEvents
import util.onboardingflow.OnboardingFlowTracker

internal object OnboardingFlowTrackerProvider {

    /**
     * Each call returns a new OnboardingFlowTracker, typed as AnalyticsEvents, wrapping Analytics.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): AnalyticsEvents {
        val sharedAnalytics = scope.b(Analytics::class, null, null) as Analytics
        return OnboardingFlowTracker(sharedAnalytics)
    }
}
