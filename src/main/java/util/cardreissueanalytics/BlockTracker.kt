/*
 * Block-flow tracking calls; both backing trackers report subscribe as a reissue request.
 */
package util.cardreissueanalytics

interface BlockTracker {
    fun trackBlockScreen()
    fun trackBlockSuccess()
    fun trackBlockNowTap()
    fun subscribe()
}
