/*
 * Contract for reporting when the data review banner is viewed, accepted or dismissed.
 */
package util.pdranalytics

interface PeriodicDataReviewAnalytics {
    fun trackViewed()
    fun trackAccepted()
    fun trackDismissed()
}
