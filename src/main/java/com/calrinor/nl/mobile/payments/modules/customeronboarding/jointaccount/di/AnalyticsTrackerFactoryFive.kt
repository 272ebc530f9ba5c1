package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.introtracking.OnboardingTracking
import util.introtracking.OnboardingTracker

/**
 * Wraps the scope's shared Analytics in an OnboardingTracker used as the
 * OnboardingTracking; the passed params are not read.
 */
internal object AnalyticsTrackerFactoryFive {
    fun createTracker(scope: Scope, params: DefinitionParameters): OnboardingTracking {
        val analytics = scope.get<Analytics>()
        return OnboardingTracker(analytics)
    }
}
