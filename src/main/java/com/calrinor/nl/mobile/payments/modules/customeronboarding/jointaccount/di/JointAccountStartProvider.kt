package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.StartAnalyticsTracker
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics

internal object JointAccountStartProvider {

    /**
     * Builds a new StartAnalyticsTracker; throws if the scope value is null or not Analytics.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): StartAnalyticsTracker {
        val sharedAnalytics = scope.b(Analytics::class, null, null) as Analytics
        return StartAnalyticsTracker(sharedAnalytics)
    }
}
