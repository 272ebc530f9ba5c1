/*
 * Two-callback contract, implemented by a tracker and a composite.
 */
package util.analyticshandlers

interface AnalyticsEventHandler {

    fun onPrimaryEvent()

    fun onSecondaryEvent()
}
