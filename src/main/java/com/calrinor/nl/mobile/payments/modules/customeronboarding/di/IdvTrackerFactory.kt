package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import util.idv.analytics.AnalyticsIdvTracker
import util.idv.analytics.IdvTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IdvTrackerFactory : Function2<Scope, DefinitionParameters, IdvTracker> {

    override fun invoke(scope: Scope, params: DefinitionParameters): IdvTracker {
        // The cast throws if the scope cannot supply an Analytics instance, so register Analytics
        // before resolving IdvTracker.
        val analytics = scope.get(Analytics::class, null, null) as Analytics
        return AnalyticsIdvTracker(analytics)
    }

}
