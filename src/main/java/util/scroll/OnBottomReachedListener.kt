/*
 * Callback that NestedScrollBottomListener fires when a downward scroll reaches the bottom of the
 * content.
 */
package util.scroll

interface OnBottomReachedListener {
    fun onBottomReached()
}
