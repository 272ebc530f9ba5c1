/*
 * Wraps the scope's shared Analytics in an IdDocumentAnalyticsTracker returned as the IdvTracker;
 * params are not read.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.idv.analytics.IdvTracker
import util.iddocumentanalytics.IdDocumentAnalyticsTracker

internal object AnalyticsTrackerFactoryThree {
    fun createTracker(scope: Scope, params: DefinitionParameters): IdvTracker {
        // The call fails if the scope cannot supply an Analytics instance.
        val analytics = scope.get<Analytics>()
        return IdDocumentAnalyticsTracker(analytics)
    }
}
