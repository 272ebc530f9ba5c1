package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.purposeanalytics.PurposeAnalyticsTracker
import util.questions.QuestionMarker

internal object PurposeAnalyticsProvider {

    /**
     * Each call builds a new PurposeAnalyticsTracker over Analytics, returned as QuestionMarker.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): QuestionMarker {
        val sharedAnalytics = scope.b(Analytics::class, null, null) as Analytics
        return PurposeAnalyticsTracker(sharedAnalytics)
    }
}
