/*
 * Adds spacing on all four sides of the tile rows, the ExternalAccount and ProductTile codes, in a
 * grid. The spacing is doubled on the outer left and right edges. Other rows keep their offsets
 * unchanged.
 */
package util.accounts.overview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.decoration.ViewTypeResolver

class GridSpacingDecoration(
        private val spacing: Int,
        private val itemViewTypeResolver: ViewTypeResolver) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val currentPosition = parent.getChildAdapterPosition(view)

        when {
            isSectionType(itemViewTypeResolver.resolveViewType(currentPosition, state, adapter)) -> {
                // Both casts assume a GridLayoutManager. Any other layout manager throws
                // ClassCastException here.
                val layoutManager = parent.layoutManager as GridLayoutManager

                val spanCount = layoutManager.spanCount
                val spanIndex = view.layoutParams.let { it as GridLayoutManager.LayoutParams }.spanIndex

                outRect.apply {
                    top = spacing
                    // For example, with spacing 8 and 2 columns, column 0 gets left 16 and right
                    // 8, and column 1 gets left 8 and right 16. With one column, both sides are
                    // 16.
                    left = if (spanIndex.isFirstColumn()) spacing * 2 else spacing
                    right = if (spanCount.isLastColumn(spanIndex)) spacing * 2 else spacing
                    bottom = spacing
                }
            }
        }
    }

    private fun isSectionType(type: Int?) = type == AccountsOverviewListAdapter.ExternalAccount || type == AccountsOverviewListAdapter.ProductTile

    private fun Int.isFirstColumn() = this == 0

    /**
     * The receiver is the span count. This check assumes each tile spans one column, as
     * getSpanSize gives it.
     */
    private fun Int.isLastColumn(spanIndex: Int) = spanIndex == this - 1
}
