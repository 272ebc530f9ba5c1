/*
 * Navigation outcomes of the Google Pay overview: card and error steps carry a navigation intent,
 * while adding to the wallet carries an Event of Boolean.
 */
package util.wh

import util.event.Event
import util.navigation6.NavigationIntent

/**
 * Where the Google Pay overview screen goes next.
 */
sealed class GooglePayOverviewNavigation {
    data class NavigateToCard(val navigation: NavigationIntent<*>) : GooglePayOverviewNavigation()
    data class AddToWallet(val addToWallet: Event<Boolean>) : GooglePayOverviewNavigation()
    data class ShowError(val navigation: NavigationIntent<*>) : GooglePayOverviewNavigation()
}
