package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics9.AnalyticsTracker
import util.analytics9.AnalyticsTrackerImpl

/**
 * Provides the [AnalyticsTracker] backed by [Analytics].
 */
internal val AnalyticsTrackerDefinition: util.bfl.a.(util.bfi.a) -> AnalyticsTracker = {
    AnalyticsTrackerImpl(analytics = b(Analytics::class, null, null))
}
