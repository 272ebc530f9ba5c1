/*
 * Exposes one integer count through getCount to implementers.
 */
package util.chartgraph

interface CountProvider {
    fun getCount(): Int
}
