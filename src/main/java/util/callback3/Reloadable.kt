/*
 * Declares a single reload() contract for objects that can refresh themselves.
 */
package util.callback3

interface Reloadable {
    fun reload()
}
