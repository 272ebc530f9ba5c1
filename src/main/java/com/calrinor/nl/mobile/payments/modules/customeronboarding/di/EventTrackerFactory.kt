/*
 * Builds an EventTracker for Koin as a new AnalyticsEventTracker over the scope's Analytics; the
 * definition parameters are unused.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import util.analytics13.AnalyticsEventTracker
import util.analytics13.EventTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EventTrackerFactory : Function2<Scope, DefinitionParameters, EventTracker> {

    override fun invoke(scope: Scope, params: DefinitionParameters): EventTracker {
        // Koin throws if this scope has no Analytics definition.
        val analytics = scope.get<Analytics>()
        return AnalyticsEventTracker(analytics)
    }

}
