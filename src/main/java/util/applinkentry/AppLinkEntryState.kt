/*
 * Sealed set of redirect-screen states: Loading, Error holding a ServerDataException, or Navigate
 * holding a NavigationIntent wrapped in an Event.
 */
package util.applinkentry

import com.eldevex.framework.error.exception.ServerDataException
import util.event.Event
import util.navigation6.NavigationIntent

/**
 * Represents the state for the redirect screen.
 */
sealed class AppLinkEntryState {
    object Loading : AppLinkEntryState()
    data class Error(val e: ServerDataException) : AppLinkEntryState()
    data class Navigate(val to: Event<NavigationIntent<*>>) : AppLinkEntryState()
}
