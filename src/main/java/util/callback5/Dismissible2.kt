/*
 * Callback with a single proceed action and no arguments or result.
 */
package util.callback5

interface Dismissible2 {
    fun proceed()
}
