/*
 * Wraps the receiver in a new, unhandled one-shot Event.
 */
package util.event

fun <T> T.toEvent(): Event<T> = Event(this)
