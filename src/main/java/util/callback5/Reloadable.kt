/*
 * Callback that asks its implementer to reload, with no arguments or result.
 */
package util.callback5

interface Reloadable {
    fun reload()
}
