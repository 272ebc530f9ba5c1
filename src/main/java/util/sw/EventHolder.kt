/*
 * Supplies a NavigationEvents whose event stream nothing here posts to and whose logout does
 * nothing.
 */
package util.sw

import androidx.lifecycle.LiveData
import util.extensions.doNothing
import util.livedata.SingleEvent
import util.navigation6.NavigationIntent

class EventHolder : NavigationEvents {
    private val eventBus = SingleEvent<NavigationIntent<*>>()

    override val events: LiveData<NavigationIntent<*>>
        get() = eventBus

    override fun logout() {
        doNothing()
    }
}
