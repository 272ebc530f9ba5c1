package util.qrscan.event

import util.event.Event
import util.navigation6.NavigationIntent

/**
 * Each target is wrapped in Event, and NavigateToWebEvent carries a URL string instead of an intent.
 */
sealed class QrScanNavigationEvent {
    data class NavigateToEvent(val navigationIntent: Event<NavigationIntent<*>>) : QrScanNavigationEvent()

    data class NavigateToFlowEvent(val navigationIntent: Event<NavigationIntent<*>>) : QrScanNavigationEvent()

    data class NavigateToWebEvent(val navigationUrl: Event<String>) : QrScanNavigationEvent()
}
