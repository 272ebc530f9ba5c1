/*
 * A null-tolerant emptiness check that is true only for a non-null collection holding at least one
 * element.
 */
package util.extensions

fun <T> Collection<T>?.isNotNullOrEmpty(): Boolean {
    return this?.isNotEmpty() == true
}
