/*
 * Reports which tour page the user has viewed, by its zero-based position.
 */
package com.calrinor.nl.mobile.payments.modules.about.tour

interface TourAnalytics {

    fun trackPageViewed(position: Int)
}
