package util.on

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

/**
 * The events an error screen reports when shown and when its try-again button is tapped.
 */
data class ScreenAnalytics(
    val screenEvent: AnalyticsEvent? = null,
    val tryAgainRetryEvent: AnalyticsEvent? = null
)
