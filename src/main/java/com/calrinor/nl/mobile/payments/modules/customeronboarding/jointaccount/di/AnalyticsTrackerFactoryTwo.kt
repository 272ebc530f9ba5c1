/*
 * Wraps the scope's shared Analytics in a PassportAnalyticsTracker returned as the
 * PassportTracker; params are not read.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.passportanalytics.PassportAnalyticsTracker
import util.qd.PassportTracker

internal object AnalyticsTrackerFactoryTwo {
    fun createTracker(scope: Scope, params: DefinitionParameters): PassportTracker {
        // The call fails if the scope cannot supply an Analytics instance.
        val analytics = scope.get<Analytics>()
        return PassportAnalyticsTracker(analytics)
    }
}
