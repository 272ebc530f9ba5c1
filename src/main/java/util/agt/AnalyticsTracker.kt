/*
 * Tracking hooks for the products overview, implemented per analytics backend.
 */
package util.agt

interface AnalyticsTracker {
    fun trackOverview()

    fun trackDebitCards()

    fun trackGooglePay()

    fun trackCreditCards()
}
