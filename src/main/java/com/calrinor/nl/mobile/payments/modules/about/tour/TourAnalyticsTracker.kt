/*
 * Turns a viewed tour page position into its analytics state key and sends it through the
 * StateTracker with no extra data.
 */
package com.calrinor.nl.mobile.payments.modules.about.tour

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.extensions.doNothing
import util.tracker.StateTracker

internal class TourAnalyticsTracker(private val analyticsManager: StateTracker) : TourAnalytics {

    override fun trackPageViewed(position: Int) {
        // Only positions 0 to 4 are tracked, as page N+1 for position N. Negative or larger
        // positions are ignored without any signal.
        when (position) {
            0 -> analyticsManager.trackState(AnalyticsStateCase.TOUR_INFO_PAGE_1_VIEWED.key, null)
            1 -> analyticsManager.trackState(AnalyticsStateCase.TOUR_INFO_PAGE_2_VIEWED.key, null)
            2 -> analyticsManager.trackState(AnalyticsStateCase.TOUR_INFO_PAGE_3_VIEWED.key, null)
            3 -> analyticsManager.trackState(AnalyticsStateCase.TOUR_INFO_PAGE_4_VIEWED.key, null)
            4 -> analyticsManager.trackState(AnalyticsStateCase.TOUR_INFO_PAGE_5_VIEWED.key, null)
            else -> doNothing()
        }
    }
}
