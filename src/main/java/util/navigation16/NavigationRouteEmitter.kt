package util.navigation16

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Dispatches and emits navigation actions during the navigation flow.
 */
class NavigationRouteEmitter {
    /**
     * One-slot buffer: offer drops a route while another waits unread, and receiveAsFlow delivers
     * each route to only one collector.
     */
    private val routeChannel = Channel<NavigationRoute>(1)
    private val routeFlow = routeChannel.receiveAsFlow()

    /**
     * Stream of navigation actions emitted by this object.
     */
    val routes: Flow<NavigationRoute>
        get() = routeFlow

    /**
     * Sends the specified navigation action.
     *
     * @param route the navigation action to be sent.
     */
    fun sendRoute(route: NavigationRoute) {
        routeChannel.offer(route)
    }
}
