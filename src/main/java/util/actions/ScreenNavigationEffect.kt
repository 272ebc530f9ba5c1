/*
 * Same shape as NavigationEffect: one Event-wrapped navigation intent.
 */
package util.actions

import util.event.Event
import util.navigation6.NavigationIntent

sealed class ScreenNavigationEffect {
    data class NavigateTo(val navigationIntent: Event<NavigationIntent<*>>) : ScreenNavigationEffect()
}
