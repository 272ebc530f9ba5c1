/*
 * Builds a PairTracker for Koin by wrapping the scope's Analytics in a new AnalyticsPairTracker;
 * the definition parameters are ignored.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import util.pairtracking.AnalyticsPairTracker
import util.pairtracking.PairTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AnalyticsDependencyFactory : Function2<Scope, DefinitionParameters, PairTracker> {

    override fun invoke(scope: Scope, params: DefinitionParameters): PairTracker {
        // Koin throws if this scope has no Analytics definition, so that binding must be
        // registered for this factory to succeed.
        val analytics = scope.get<Analytics>()
        return AnalyticsPairTracker(analytics)
    }
}
