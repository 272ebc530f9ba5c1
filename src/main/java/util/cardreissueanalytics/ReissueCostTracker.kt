/*
 * Reissue cost screen call plus a block success report.
 */
package util.cardreissueanalytics

interface ReissueCostTracker {
    fun trackReissueCostScreen()
    fun trackBlockSuccess()
}
