/*
 * Spaces grid cells of view types 5 and 6. Each cell gets the spacing on all sides, doubled on the
 * left of the first column and on the right of the last. The column is counted from the start of
 * the current run of type 5 or 6 items, not taken from the layout manager. That run start is
 * stored in headerPosition or footerPosition, so an item's column depends on the run start having
 * been recorded by an earlier call.
 */
package util.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val spacing: Int,
    private val itemViewTypeResolver: ViewTypeResolver,
) : RecyclerView.ItemDecoration() {

    /**
     * Last recorded run start for type 5 and type 6 items. Each is -1 until one has been seen.
     */
    private var headerPosition = -1
    private var footerPosition = -1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return

        val position = parent.getChildAdapterPosition(view)
        val viewType = itemViewTypeResolver.resolveViewType(position, state, adapter)

        // Grid spacing applies only to view types 5 and 6
        if (viewType == 5 || viewType == 6) {
            val spanAnchor = resolveSpanAnchor(viewType, position, state, adapter) ?: return
            // Requires a GridLayoutManager; the cast throws for any other layout manager.
            val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
            // Example: with a run start of 10 and 3 spans, position 10 is in column 0, position 12
            // in column 2 and position 14 in column 1. So position 10 gets a doubled left edge and
            // position 12 a doubled right edge.
            val spanIndex = columnOf(position, spanCount, spanAnchor)
            outRect.top = spacing
            outRect.left = if (isFirstItem(spanIndex)) spacing * 2 else spacing
            outRect.right = if (isLastInRow(spanCount, spanIndex)) spacing * 2 else spacing
            outRect.bottom = spacing
        }
    }

    /** Returns the adapter position where the current run of items of this view type started. */
    private fun resolveSpanAnchor(
        viewType: Int?,
        position: Int,
        state: RecyclerView.State,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    ): Int? {
        return when (viewType) {
            5 -> {
                // An item starts a run when the item above is neither type 5 nor type 6, which
                // includes having no item above.
                if (isSectionStart(position, state, adapter)) headerPosition = position
                headerPosition
            }
            6 -> {
                if (isSectionStart(position, state, adapter)) footerPosition = position
                footerPosition
            }
            else -> null
        }
    }

    private fun isSectionStart(position: Int, state: RecyclerView.State, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>): Boolean {
        val itemViewTypeAbove = itemViewTypeResolver.resolveViewType(position - 1, state, adapter)
        return !(itemViewTypeAbove == 5 || itemViewTypeAbove == 6)
    }

    private fun columnOf(position: Int, spanCount: Int, anchor: Int): Int = (position - anchor) % spanCount

    private fun isFirstItem(position: Int): Boolean = position == 0

    private fun isLastInRow(spanCount: Int, column: Int): Boolean = column == spanCount - 1
}
