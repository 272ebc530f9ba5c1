/*
 * Wraps a mapper from events to navigation intents in an EventChannelFlow.
 */
package util.navigation6

fun <T : Any> createFlow(transformer: (T) -> NavigationIntent<*>): EventChannelFlow<T> {
  return EventChannelFlow(transformer)
}
