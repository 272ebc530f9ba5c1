/*
 * Provides the Tracker interface to Koin by pulling Analytics from the scope and returning a new
 * AnalyticsEventTracker over it; the parameters are not read.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.countrycode.AnalyticsEventTracker
import util.searchtracking2.Tracker

internal object EventTrackerProvider {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): Tracker {
        val sharedAnalytics = scope.get<Analytics>()
        return AnalyticsEventTracker(sharedAnalytics)
    }
}
