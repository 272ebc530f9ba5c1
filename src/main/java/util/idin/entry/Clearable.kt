/*
 * Declares one clear() method that takes no arguments and returns nothing.
 */
package util.idin.entry

interface Clearable {
    fun clear()
}
