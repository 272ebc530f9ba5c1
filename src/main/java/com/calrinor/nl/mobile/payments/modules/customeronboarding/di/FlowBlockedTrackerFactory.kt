package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import util.flowblocked.FlowBlockedTracker
import util.introtracking.OnboardingTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FlowBlockedTrackerFactory : Function2<Scope, DefinitionParameters, FlowBlockedTracker> {

    /**
     * An OnboardingTracker is handed out as FlowBlockedTracker, the same type
     * BlockedViewModelFactory asks the scope for.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): FlowBlockedTracker {
        val analytics = scope.get(Analytics::class, null, null) as Analytics
        return OnboardingTracker(analytics)
    }
}
