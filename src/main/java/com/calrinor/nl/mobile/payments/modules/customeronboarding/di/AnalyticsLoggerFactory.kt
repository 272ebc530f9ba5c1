/*
 * Koin definition callback for the full onboarding module that resolves the shared Analytics
 * instance and wraps it in a ThankYouScreenAnalyticsImpl.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.thankyouanalytics.ThankYouAnalyticsManager
import util.thankyouanalytics.ThankYouScreenAnalyticsImpl

internal object AnalyticsLoggerFactory : (Scope, DefinitionParameters) -> ThankYouAnalyticsManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ThankYouAnalyticsManager {
        // Koin throws here if no Analytics definition is reachable from the calling scope; the
        // definition parameters are never read.
        val analytics = scope.get<Analytics>()
        return ThankYouScreenAnalyticsImpl(analytics = analytics)
    }
}
