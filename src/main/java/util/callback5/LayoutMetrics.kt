/*
 * Supplies resource ids for a label, icon and color, plus an Int from onFiltersSet.
 */
package util.callback5

interface LayoutMetrics {
    fun getLabelRes() : Int
    fun getIconRes() : Int
    fun getColorRes() : Int
    fun onFiltersSet() : Int
}
