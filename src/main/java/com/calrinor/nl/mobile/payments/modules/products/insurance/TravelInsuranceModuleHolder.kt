/*
 * Provides a Koin factory that builds a new CompositeTravelTracker for each TravelTracker request.
 * It combines a TravelInsuranceTracker and a TravelAnalyticsEventTracker, each given one resolved
 * dependency.
 */
package com.calrinor.nl.mobile.payments.modules.products.insurance

import org.koin.core.module.Module
import org.koin.dsl.module
import util.agv.CompositeTravelTracker
import util.agv.TravelAnalyticsEventTracker
import util.agv.TravelInsuranceTracker
import util.agv.TravelTracker

/**
 * Travel Insurance Module
 *
 */
object TravelInsuranceModuleHolder {
    val module: Module = module {
        factory<TravelTracker> {
            CompositeTravelTracker(listOf(
                TravelInsuranceTracker(get()),
                TravelAnalyticsEventTracker(get())
            ))
        }
    }
}
