package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import util.analyticsnavigation.AnalyticsNavigationTracker
import util.analyticsnavigation.NavigationTracking
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavigationTrackingFactory : Function2<Scope, DefinitionParameters, NavigationTracking> {

    override fun invoke(scope: Scope, params: DefinitionParameters): NavigationTracking {
        // Analytics must be resolvable from this scope. A null or differently typed result makes
        // the cast throw.
        val analytics = scope.get(Analytics::class, null, null) as Analytics
        return AnalyticsNavigationTracker(analytics)
    }

}
