/*
 * Navigation effects; only NavigateToIntent and NavigateToWeb carry data, while GoBack and
 * CloseScreen are data-free singletons.
 */
package util.actions

import util.event.Event
import util.navigation6.NavigationIntent

sealed class IntentEffect {
    data class NavigateToIntent(val intent: NavigationIntent<*>) : IntentEffect()
    object GoBack : IntentEffect()
    object CloseScreen : IntentEffect()
    data class NavigateToWeb(val url: Event<String>) : IntentEffect()
}
