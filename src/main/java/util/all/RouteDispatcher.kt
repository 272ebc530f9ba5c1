/*
 * Queues routes from navigate in a one-slot channel that collectors read as a flow.
 */
package util.all

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class RouteDispatcher {

    private val routeChannel = Channel<Route>(1)
    val routeFlow: Flow<Route> = routeChannel.receiveAsFlow()

    fun navigate(route: Route) {
        // offer never suspends; if one route is still buffered and unread, this route is dropped.
        routeChannel.offer(route)
    }
}
