/*
 * Builds a PassportTracker for Koin as a new AnalyticsPassportTracker over the scope's Analytics;
 * the definition parameters are not read.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import util.qd.AnalyticsPassportTracker
import util.qd.PassportTracker
import org.koin.core.scope.Scope

internal object PassportTrackerFactory : Function2<Scope, DefinitionParameters, PassportTracker> {

    override fun invoke(scope: Scope, params: DefinitionParameters): PassportTracker {
        // Koin throws here if the scope holds no Analytics.
        val analytics = scope.get<Analytics>()
        return AnalyticsPassportTracker(analytics)
    }
}
