/*
 * Declares the three passport-scan steps a tracker must report.
 */
package util.qd

interface PassportTracker {
    fun trackScanStarted()
    fun trackScanCompleted()
    fun trackScanRetried()
}
