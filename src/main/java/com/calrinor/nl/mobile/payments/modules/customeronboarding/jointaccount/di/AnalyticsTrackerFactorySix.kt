package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.screentracking.ScreenTracker
import util.screentracking.ScreenTracking

/**
 * Wraps the scope's shared Analytics in a ScreenTracker used as the ScreenTracking;
 * params are not read.
 */
internal object AnalyticsTrackerFactorySix {
    fun createTracker(scope: Scope, params: DefinitionParameters): ScreenTracking {
        val analytics = scope.get<Analytics>()
        return ScreenTracker(analytics)
    }
}
