package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.introtracking.OnboardingTracking
import util.introtracking.OnboardingTracker

internal object AnalyticsOiFactory{ 
    /**
     * OnboardingTracker is handed out as OnboardingTracking, the type BlockedViewModelImpl is
     * built with.
     */
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): OnboardingTracking {
         return OnboardingTracker(scope.get<Analytics>())
    }
}
