/*
 * Calls for the unblock screen and the unblock success screen.
 */
package util.cardreissueanalytics

interface UnblockTracker {
    fun trackUnblockScreen()
    fun trackUnblockSuccess()
}
