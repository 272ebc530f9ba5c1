package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.idanalytics.IdDocumentTracker
import util.analytics.document.IdDocumentAnalyticsTracker

internal object IdDocumentAnalyticsProvider {

    /**
     * Returns a new IdDocumentAnalyticsTracker typed as IdDocumentTracker; the cast fails on null
     * or non-Analytics.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): IdDocumentTracker {
        val sharedAnalytics = scope.b(Analytics::class, null, null) as Analytics
        return IdDocumentAnalyticsTracker(sharedAnalytics)
    }
}
