package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.introtracking.FlowBlockedTracker
import util.introtracking.OnboardingTracker

object AnalyticsOiFactory{ 
    /**
     * OnboardingTracker is handed out as FlowBlockedTracker, the type BlockedViewModelImpl is
     * built with.
     */
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): FlowBlockedTracker {
         return OnboardingTracker(scope.get<Analytics>())
    }
}
