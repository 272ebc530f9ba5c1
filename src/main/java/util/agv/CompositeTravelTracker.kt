/*
 * Forwards each travel tracking call to every delegate in list order; an empty list records
 * nothing.
 */
package util.agv

class CompositeTravelTracker(private val delegates: List<TravelTracker>) : TravelTracker {

    override fun trackTravelDetails() {
        delegates.forEach { it.trackTravelDetails() }
    }

    override fun trackTravelLongUrl() {
        delegates.forEach { it.trackTravelLongUrl() }
    }
}
