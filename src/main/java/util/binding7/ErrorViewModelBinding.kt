/*
 * Exposes IntentRouter route info as LiveData and accepts IntentRouter route actions.
 */
package util.binding7

import androidx.lifecycle.LiveData
import util.routing.IntentRouter

interface ErrorViewModelBinding {
    val state: LiveData<IntentRouter.RouteInfo>

    fun sendAction(action: IntentRouter.Route)
}
