/*
 * Tests whether the item at a fixed position has a given view type; out-of-range positions never
 * match.
 */
package util.decoration2

internal class HeaderAtPositionCheck(
        private val lookup: AdapterItemLookup,
        private val position: Int
) {

    fun matchesViewType(viewType: Int): Boolean {
        return lookup.getItemAt(position) == viewType
    }
}
