package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import util.searchtracking2.AnalyticsTracker
import util.searchtracking2.Tracker
import org.koin.core.scope.Scope

internal object PaymentStatusFactory : Function2<Scope, DefinitionParameters, Tracker> {

    /**
     * AnalyticsTracker is exposed only through the Tracker type, so callers cannot reach the
     * concrete class without a cast.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): Tracker {
        val analytics = scope.get(Analytics::class, null, null) as Analytics
        return AnalyticsTracker(analytics)
    }

}
