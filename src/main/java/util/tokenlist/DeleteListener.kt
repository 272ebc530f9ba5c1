/*
 * Callback the token list adapter calls when a deletable row is tapped.
 */
package util.tokenlist

interface DeleteListener {
    fun onDeleteClick()
}
