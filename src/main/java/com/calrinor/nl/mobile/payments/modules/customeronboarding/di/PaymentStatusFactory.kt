package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import util.parameters.ParametersHolder
import util.searchtracking2.AnalyticsTracker
import util.searchtracking2.Tracker
import util.scope.Scope

internal object PaymentStatusFactory : Function2<Scope, ParametersHolder, Tracker> {

    /**
     * AnalyticsTracker is exposed only through the Tracker type, so callers cannot reach the
     * concrete class without a cast.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Tracker {
        val analytics = scope.get(Analytics::class, null, null) as Analytics
        return AnalyticsTracker(analytics)
    }

}
