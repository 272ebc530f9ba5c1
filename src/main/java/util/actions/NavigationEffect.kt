/*
 * One effect whose navigation intent is wrapped in an Event.
 */
package util.actions

import util.event.Event
import util.navigation6.NavigationIntent

sealed class NavigationEffect {
    data class NavigateTo(val navigationIntent: Event<NavigationIntent<*>>) : NavigationEffect()
}
