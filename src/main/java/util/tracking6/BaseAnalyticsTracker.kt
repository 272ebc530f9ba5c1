/*
 * Base for trackers that send one event type through a shared Analytics.
 */
package util.tracking6

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics

abstract class BaseAnalyticsTracker<EVENT>(
    protected val analytics: Analytics
) {
    abstract fun track(event: EVENT)
}
