/*
 * Lists the navigation targets reachable from mutation screens, each holding a NavigationIntent of
 * any type wrapped in Event; being sealed, receivers can match every target exhaustively.
 */
package util.mutations2

import util.event.Event
import util.navigation6.NavigationIntent

sealed class MutationNavigation {
    data class NavigateToTransfers(val navigationIntent: Event<NavigationIntent<*>>) : MutationNavigation()
    data class NavigateToTikkie protected constructor(var navigationIntent: Event<NavigationIntent<*>>? = null) : MutationNavigation()
    data class NavigateToMutationHistoryDetails(val navigationIntent: Event<NavigationIntent<*>>) : MutationNavigation()
    data class NavigateToMutationPdfPreview(val navigationIntent: Event<NavigationIntent<*>>) : MutationNavigation()
}
