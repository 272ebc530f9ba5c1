/*
 * Overview tracking calls: two screen views and three card actions.
 */
package util.cardreissueanalytics

interface OverviewTracker {
    fun trackOverviewScreen()
    fun trackNoDebitCard()
    fun trackBlockAction()
    fun trackUnblockAction()
    fun trackReissueAction()
}
