/*
 * Exposes AppRouter route info as LiveData and accepts AppRouter route actions.
 */
package util.binding7

import androidx.lifecycle.LiveData
import util.routing.AppRouter

interface FlowViewModelBinding {
    val flowState: LiveData<AppRouter.RouteInfo>

    fun sendFlowAction(action: AppRouter.Route)
}
