/*
 * Abstraction for reporting a screen view, which AnalyticsTracker backs with Analytics.
 */
package util.searchtracking2

interface Tracker {
    fun trackScreenShown()
}
