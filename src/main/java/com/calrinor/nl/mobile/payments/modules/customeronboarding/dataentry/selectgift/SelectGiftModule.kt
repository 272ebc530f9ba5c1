package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.selectgift

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.dsl.module

/**
 * Enables dependency injection for our view model
 */
object SelectGiftModule {

    /**
     * Module with our dependencies that can be injected.
     */
    val module = module {

        // A factory gives each request its own tracker and view model; neither is shared between
        // screens.
        factory {

                val analytics: Analytics = get()
                val tracker = GiftAnalyticsTracker(analytics)

            GiftSelectionViewModel(tracker)
        }
    }
}
