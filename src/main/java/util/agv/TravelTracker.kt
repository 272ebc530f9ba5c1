/*
 * Tracking hooks for travel insurance details, implemented per analytics backend.
 */
package util.agv

interface TravelTracker {
    fun trackTravelDetails()

    fun trackTravelLongUrl()
}
