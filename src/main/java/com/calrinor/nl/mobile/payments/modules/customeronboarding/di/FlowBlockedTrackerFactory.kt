package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import util.introtracking.OnboardingTracking
import util.introtracking.OnboardingTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FlowBlockedTrackerFactory : Function2<Scope, DefinitionParameters, OnboardingTracking> {

    /**
     * An OnboardingTracker is handed out as OnboardingTracking, the same type
     * BlockedViewModelFactory asks the scope for.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): OnboardingTracking {
        val analytics = scope.get<Analytics>()
        return OnboardingTracker(analytics)
    }
}
