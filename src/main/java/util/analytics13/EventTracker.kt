/*
 * Contract for reporting when a screen opens and closes.
 */
package util.analytics13

interface EventTracker {
    fun trackOpened()
    fun trackClosed()
}
