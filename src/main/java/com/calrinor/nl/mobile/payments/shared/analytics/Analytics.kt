package com.calrinor.nl.mobile.payments.shared.analytics

/**
 * Sends analytics events. A screen view and a screen action are sent under different event names.
 */
interface Analytics {

    /** The visitor id of this app instance, as the analytics backend knows it. */
    val instanceId: String

    fun trackScreenView(event: AnalyticsEvent)

    fun trackScreenAction(event: AnalyticsEvent)
}
