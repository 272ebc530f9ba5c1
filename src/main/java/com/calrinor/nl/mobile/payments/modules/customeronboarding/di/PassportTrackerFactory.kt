package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import util.parameters.ParametersHolder
import util.qd.AnalyticsPassportTracker
import util.qd.PassportTracker
import util.scope.Scope

internal object PassportTrackerFactory : Function2<Scope, ParametersHolder, PassportTracker> {

    /**
     * Builds a fresh AnalyticsPassportTracker from the scope's Analytics on every call. The
     * parameters holder is not read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PassportTracker {
        val analytics = scope.get(Analytics::class, null, null) as Analytics
        return AnalyticsPassportTracker(analytics)
    }
}
