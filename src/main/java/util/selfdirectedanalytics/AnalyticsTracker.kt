/*
 * Screen-tracking calls for the self-service investment screens.
 */
package util.selfdirectedanalytics

interface AnalyticsTracker {
    fun trackDashboard()
    fun trackAccountDetails()
    fun trackStatementDetails()
}
