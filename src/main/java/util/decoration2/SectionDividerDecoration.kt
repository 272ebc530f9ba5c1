/*
 * Divider rule that separates rows within a section and never draws on the first item, on a
 * header, or on the row directly below a header.
 */
package util.decoration2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

internal class SectionDividerDecoration(
        context: Context,
        private val viewTypeHeader: Int,
        paddingHorizontal: Int = 0
) : DividerDecoration(context, paddingHorizontal) {

    override fun shouldDrawDivider(position: Int, parent: RecyclerView): Boolean {
        val itemLookup = AdapterItemLookup(parent)
        val headerCheck = HeaderAtPositionCheck(itemLookup, position)
        val previousItemCheck = PreviousItemCheck(itemLookup, position)

        // For view types [header, row, row, header, row], only position 2 gets a divider.
        return position != 0 &&
                !previousItemCheck.matchesPreviousViewType(viewTypeHeader) &&
                !headerCheck.matchesViewType(viewTypeHeader)
    }
}
