package util.navigation6

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * [EventChannelFlow] is a channel flow where one [T] goes in and one [NavigationIntent] comes out in
 * the form [NavigationSource<T>].
 *
 *
 * @property transformer A function that converts from [T] to a type of [NavigationIntent].
 */
class EventChannelFlow<T : Any>(
    private val transformer: (T) -> NavigationIntent<*>
) : NavigationSource<T> {
    /**
     * Buffer of one: a second dispatch before the first intent is collected makes trySend fail,
     * and that intent is dropped.
     */
    private val channel = Channel<NavigationIntent<*>>(1)
    /**
     * receiveAsFlow hands each intent to a single collector, so intents are not replayed or shared
     * between collectors.
     */
    private val flow = channel.receiveAsFlow()

    override fun intents(): Flow<NavigationIntent<*>> = flow

    override fun dispatch(event: T) {
        channel.trySend(transformer(event))
    }
}
