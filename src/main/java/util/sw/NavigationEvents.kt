/*
 * Contract that pairs an observable stream of navigation intents with a logout trigger.
 */
package util.sw

import androidx.lifecycle.LiveData
import util.navigation6.NavigationIntent

interface NavigationEvents {
    val events: LiveData<NavigationIntent<*>>

    fun logout()
}
