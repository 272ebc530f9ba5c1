/*
 * Navigation states the view model publishes, each carrying an Event-wrapped intent to either the
 * dashboard or the launcher.
 */
package util.oobstate

import util.event.Event
import util.navigation6.NavigationIntent

/**
 * Classes that represent possible in-app navigation states
 */
sealed class OobNavigation {

    data class SigningQrLoggedInInOobFlow(
        val navigationIntent: Event<NavigationIntent<*>>,
    ) : OobNavigation()

    data class DefaultSigningOobFlow(
        val navigationIntent: Event<NavigationIntent<*>>,
    ) : OobNavigation()
}
