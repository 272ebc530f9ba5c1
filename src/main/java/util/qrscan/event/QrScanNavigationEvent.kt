package util.qrscan.event

import util.event.Event
import util.navigation6.NavigationIntent

/**
 * Each target is wrapped in Event, and NavigateToWeb carries a URL string instead of an intent.
 */
sealed class QrScanNavigationEvent {
    data class NavigateTo(val navigationIntent: Event<NavigationIntent<*>>) : QrScanNavigationEvent()

    data class NavigateToFlow(val navigationIntent: Event<NavigationIntent<*>>) : QrScanNavigationEvent()

    data class NavigateToWeb(val navigationUrl: Event<String>) : QrScanNavigationEvent()
}
