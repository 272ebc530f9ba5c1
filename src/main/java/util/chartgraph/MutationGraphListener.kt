/*
 * Receives visible-x, highlighted-row and step-scroll events from this package's listeners.
 */
package util.chartgraph

interface MutationGraphListener {
    fun onLowestVisibleXChanged(x: Float)
    fun onHighlightChanged(position: Int)
    fun onScrolledBy(dx: Int)
}
