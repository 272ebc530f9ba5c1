/*
 * Declares the analytics calls the approval summary screen reports.
 */
package util.analytics2

interface AnalyticsTracker {
    fun trackSummaryShown()
    fun trackEditPersonalDetails()
    fun trackEditContactDetails()
    fun trackEditTaxDetails()
}
