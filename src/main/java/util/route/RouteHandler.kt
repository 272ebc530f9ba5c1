/*
 * Contract for turning a selected profile into an observable activity result code.
 */
package util.route

import androidx.lifecycle.LiveData
import util.routeimpl.DefaultRouteHandler

interface RouteHandler {
    fun observeRouteInfo(): LiveData<DefaultRouteHandler.RouteInfo>
    fun onRouteProfileSelected(route: DefaultRouteHandler.RouteProfileSelected)
}
