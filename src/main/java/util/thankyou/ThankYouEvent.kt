/*
 * Sealed set of thank-you screen events; Navigate wraps a navigation intent in an Event.
 */
package util.thankyou

import util.event.Event
import util.navigation6.NavigationIntent

sealed class ThankYouEvent {
    data class Navigate(val to: Event<NavigationIntent<*>>) : ThankYouEvent()
}
