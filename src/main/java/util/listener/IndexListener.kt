/*
 * Single-method callback, usable as a lambda, that receives the new current index.
 */
package util.listener

fun interface IndexListener {
    fun onIndexChanged(currentIndex: Int)
}
