/*
 * Inclusive range check; for example, 5.isInRange(1, 5) is true.
 */
package util.extensions

fun <T : Comparable<T>> T.isInRange(start: T, end: T): Boolean {
    return this in start..end
}
