/*
 * Koin definition callback for the core onboarding module that resolves the shared Analytics
 * instance and wraps it in a ThankYouAnalyticsManagerImpl.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.thankyouanalytics.ThankYouAnalyticsManager
import util.thankyouanalytics.ThankYouAnalyticsManagerImpl

internal object AnalyticsTrackerFactory : (Scope, DefinitionParameters) -> ThankYouAnalyticsManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ThankYouAnalyticsManager {
        // Resolution fails if Analytics has no definition in this scope; the definition parameters
        // go unused.
        val analytics = scope.get<Analytics>()
        return ThankYouAnalyticsManagerImpl(analytics = analytics)
    }
}
