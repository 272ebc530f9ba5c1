/*
 * Wraps the scope's shared Analytics in an EventAnalyticsTracker returned as the EventTracker;
 * params are not read.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics13.EventTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.unavailableanalytics.EventAnalyticsTracker

internal object AnalyticsTrackerFactoryFour {
    fun createTracker(scope: Scope, params: DefinitionParameters): EventTracker {
        // The call fails if the scope cannot supply an Analytics instance.
        val analytics = scope.get<Analytics>()
        return EventAnalyticsTracker(analytics)
    }
}
