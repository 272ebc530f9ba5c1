package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import util.analyticsnavigation.AnalyticsNavigationTracker
import util.analyticsnavigation.NavigationTracking
import util.parameters.ParametersHolder
import util.scope.Scope

internal object NavigationTrackingFactory : Function2<Scope, ParametersHolder, NavigationTracking> {

    override fun invoke(scope: Scope, params: ParametersHolder): NavigationTracking {
        // Analytics must be resolvable from this scope. A null or differently typed result makes
        // the cast throw.
        val analytics = scope.get(Analytics::class, null, null) as Analytics
        return AnalyticsNavigationTracker(analytics)
    }

}
