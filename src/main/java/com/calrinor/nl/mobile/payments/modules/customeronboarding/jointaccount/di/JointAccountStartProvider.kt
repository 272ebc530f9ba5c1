/*
 * Builds the StartAnalyticsTracker for Koin by resolving Analytics from the given scope and
 * passing it to the tracker's constructor; the parameters are ignored.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.StartAnalyticsTracker
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics

internal object JointAccountStartProvider {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): StartAnalyticsTracker {
        val sharedAnalytics = scope.get<Analytics>() as Analytics
        return StartAnalyticsTracker(sharedAnalytics)
    }
}
