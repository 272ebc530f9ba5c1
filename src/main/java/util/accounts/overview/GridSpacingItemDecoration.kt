package util.accounts.overview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val space: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Example: spanCount 2, space 8. Positions 0 and 1 get top 0 and later rows get top 16. Every
     * item gets 8 left and right, so neighbours end up 16 apart.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        // Only added space between GridLayoutManager children
        if (layoutManager !is GridLayoutManager) {
            throw IllegalArgumentException("Only GridLayoutManager is supported")
        }
        val position = parent.getChildAdapterPosition(view)

        val spanCount = layoutManager.spanCount
        // Ignore children with a (currently) non-matching position
        if (position == RecyclerView.NO_POSITION || spanCount == -1) return

        // Add space grids first row elements' top
        outRect.top = if (position < spanCount) 0 else 2 * space
        // Add space horizontally
        outRect.left = space
        outRect.right = space
        // No space below
        outRect.bottom = 0
    }
}
