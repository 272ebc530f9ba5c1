/*
 * Tests whether the item just before a fixed position has a given view type; position 0 never
 * matches.
 */
package util.decoration2

internal class PreviousItemCheck(
        private val lookup: AdapterItemLookup,
        private val position: Int
) {

    fun matchesPreviousViewType(viewType: Int): Boolean {
        return lookup.getItemAt(position - 1) == viewType
    }
}
