/*
 * Contract for a router that maps SigningRoute requests to SigningNavigation events.
 */
package util.navigation3

import androidx.lifecycle.LiveData

interface SigningRouter {
    val routes: LiveData<SigningRouterImpl.SigningNavigation>

    fun navigate(route: SigningRouterImpl.SigningRoute)
}
