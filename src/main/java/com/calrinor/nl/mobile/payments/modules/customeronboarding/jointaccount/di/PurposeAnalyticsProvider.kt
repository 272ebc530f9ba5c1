/*
 * Supplies a QuestionMarker to Koin by wrapping the scope's Analytics in a new
 * PurposeAnalyticsTracker; the definition parameters are not read.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.purposeanalytics.PurposeAnalyticsTracker
import util.questions.QuestionMarker

internal object PurposeAnalyticsProvider {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): QuestionMarker {
        val sharedAnalytics = scope.get<Analytics>()
        return PurposeAnalyticsTracker(sharedAnalytics)
    }
}
