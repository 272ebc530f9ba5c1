/*
 * Contract for routers: navigate() picks a destination, and observeNavigation() emits it.
 */
package util.navigation12

import kotlinx.coroutines.flow.Flow
import util.navigation6.NavigationIntent

interface NavigationRouter {
    fun navigate()
    fun observeNavigation(): Flow<NavigationIntent<*>>
}
