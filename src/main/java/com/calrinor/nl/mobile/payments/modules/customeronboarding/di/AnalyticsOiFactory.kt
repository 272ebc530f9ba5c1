package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.introtracking.FlowBlockedTracker
import util.introtracking.OnboardingTracker

object AnalyticsOiFactory{ 
    /**
     * OnboardingTracker is handed out as FlowBlockedTracker, the type BlockedViewModelImpl is
     * built with.
     */
    public fun create(scope: util.bfl.a,parameterHolder: util.bfi.a): FlowBlockedTracker {
         return OnboardingTracker(scope.b<Analytics>(Analytics::class, null, null))
    }
}
