/*
 * Closed set of navigation events whose intents come wrapped in Event, unlike LaunchEvent's bare
 * intents.
 */
package util.savingsui

import util.event.Event
import util.navigation6.NavigationIntent

sealed class NavigationEvent {
    data class NavigateToEditSavingGoal(val navigationIntent: Event<NavigationIntent<*>>) :
        NavigationEvent()

    data class NavigateToTransfer(val navigationIntent: Event<NavigationIntent<*>>) :
        NavigationEvent()
}
