/*
 * Creates an IdDocumentTracker for Koin: Analytics is resolved from the scope and handed to a new
 * IdDocumentAnalyticsTracker, and the definition parameters are left unused.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.idanalytics.IdDocumentTracker
import util.analytics.document.IdDocumentAnalyticsTracker

internal object IdDocumentAnalyticsProvider {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): IdDocumentTracker {
        val sharedAnalytics = scope.get<Analytics>() as Analytics
        return IdDocumentAnalyticsTracker(sharedAnalytics)
    }
}
