package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.clienttypetracking.ClientTypeTracker
import util.clienttypetracking.ClientTypeTracking

/**
 * Provides client type tracking backed by [Analytics].
 */
internal val AnalyticsAdapterDefinition: util.bfl.a.(util.bfi.a) -> ClientTypeTracking = {
    ClientTypeTracker(analytics = b<Analytics?>(Analytics::class, null, null) as Analytics)
}
