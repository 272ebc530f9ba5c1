/*
 * Single call marking the reissue confirmation screen as shown.
 */
package util.cardreissueanalytics

interface ReissueConfirmationTracker {
    fun trackConfirmationScreen()
}
