/*
 * Events go in through dispatch, and navigation intents come out as a Flow.
 */
package util.navigation6

import kotlinx.coroutines.flow.Flow

interface NavigationSource<T : Any> {
  fun intents(): Flow<NavigationIntent<*>>

  fun dispatch(event: T)
}
