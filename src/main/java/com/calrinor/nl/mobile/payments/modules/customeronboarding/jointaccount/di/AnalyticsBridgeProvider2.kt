/*
 * Builds a PairTracker for Koin by taking the Analytics instance from the given scope and wrapping
 * it in a new AnalyticsPairTracker; the parameters go unused.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.pairtracking.AnalyticsPairTracker
import util.pairtracking.PairTracker

internal object AnalyticsBridgeProvider2 {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): PairTracker {
        val sharedAnalytics = scope.get<Analytics>()
        return AnalyticsPairTracker(sharedAnalytics)
    }
}
