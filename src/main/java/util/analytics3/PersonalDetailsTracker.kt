/*
 * Contract for reporting personal details screen and error page views.
 */
package util.analytics3

interface PersonalDetailsTracker {
    fun trackPersonalDetailsView()
    fun trackErrorPageView()
}
