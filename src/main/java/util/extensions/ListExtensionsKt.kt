/*
 * Wraps any non-null value in a read-only one-element list.
 */
package util.extensions

fun <T : Any> T.toSingletonList(): List<T> = listOf(this)
