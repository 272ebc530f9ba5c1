package util.carousel

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration that shows a part of the items that are left or right of the current selected item.
 */
class PeekingItemDecoration(
    totalWidth: Int,
    itemWidth: Int,
    itemPeekingPercent: Float,
) : RecyclerView.ItemDecoration() {
    
    private val edgeOffset: Int
    
    private val itemOffset: Int
    
    /**
     * Uses the display width in pixels, so this assumes the RecyclerView spans the full screen
     * width.
     */
    constructor(context: Context, itemWidth: Int, itemPeekingPercent: Float = 0.035f) : this(
        context.getResources().getDisplayMetrics().widthPixels,
        itemWidth,
        itemPeekingPercent
    )
    
    init {
        // The full available space in px where the items should fit
        // (items should not overflow to left or right of the recyclerView)
        val totalSpace = totalWidth
        // The width of a single item
        val spaceToAddAllItemsSequentially = itemWidth
        val availableSpace = totalSpace - spaceToAddAllItemsSequentially
        
        // Centers one item: with total 1080 and item 900, availableSpace is 180 and edgeOffset is
        // 90. Odd remainders are truncated.
        this.edgeOffset = availableSpace / 2
        
        val edgeOffsetCompensatedForPeek = edgeOffset / 2
        val peekingOffset = (itemWidth * itemPeekingPercent + 0.5f).toInt() // Round to nearest pixel
        // With item 900 and the default 0.035, peekingOffset is 32 and itemOffset is 45 - 32 = 13.
        // A large peek makes this negative, which pulls neighbours into view.
        val itemOffset = edgeOffsetCompensatedForPeek - peekingOffset
        this.itemOffset = itemOffset
    }
    
    override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        val itemPosition = recyclerView.getChildAdapterPosition(view)
        val isFirstItem = isFirstItem(itemPosition)
        val isLastItem = isLastItem(itemPosition, recyclerView)
        // Two neighbours are itemOffset apart on each side, so 2 * itemOffset in total. A list of
        // one item gets edgeOffset on both sides.
        outRect.set(if (isFirstItem) edgeOffset else itemOffset, 0, if (isLastItem) edgeOffset else itemOffset, 0)
    }
    
    private fun isLastItem(position: Int, parent: RecyclerView): Boolean {
        // Without an adapter this is false, not an Int, so no position counts as last.
        val lastItemPosition = if (parent.getAdapter() != null) parent.getAdapter()!!.getItemCount() - 1 else false
        return lastItemPosition is Int && position == lastItemPosition
    }
    
    private fun isFirstItem(position: Int): Boolean {
        return position == 0
    }
}
