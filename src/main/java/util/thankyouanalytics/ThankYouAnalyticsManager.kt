/*
 * Tracking hooks for the thank-you screen being viewed and closed.
 */
package util.thankyouanalytics

interface ThankYouAnalyticsManager {
    fun trackViewed()
    fun trackClosed()
}
