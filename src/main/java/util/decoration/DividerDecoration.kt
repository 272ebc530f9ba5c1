/*
 * Draws a horizontal divider below list items of view types 1, 3, 4 and 7, but only when the next
 * item has the same type. getItemOffsets reserves the divider's intrinsic height at the bottom of
 * such an item, and onDraw paints the divider into that strip, so both use the same neighbour
 * test. ViewTypeResolver returns null past the end of the list, so the last item never gets a
 * divider.
 */
package util.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class DividerDecoration(
    private val divider: Drawable,
    private val itemViewTypeResolver: ViewTypeResolver,
) : RecyclerView.ItemDecoration() {

    /**
     * Reused for every child in onDraw, so no Rect is allocated per drawn row.
     */
    private val bounds: Rect = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With no adapter there are no view types to compare, so the offsets are left as they are.
        val adapter = parent.adapter ?: return

        val position = parent.getChildAdapterPosition(view)
        val viewType = itemViewTypeResolver.resolveViewType(position, state, adapter)

        when (viewType) {
            // View types that get a divider below them
            1, 4, 7, 3 -> {
                // Example: if positions 4 and 5 are both type 3, position 4 gets a bottom inset
                // equal to the divider height. If position 5 were type 1, position 4 would get
                // none.
                val bottomItemViewType = itemViewTypeResolver.resolveViewType(position + 1, state, adapter)
                if (viewType == bottomItemViewType) {
                    outRect.set(0, 0, 0, divider.intrinsicHeight)
                } else {
                    outRect.setEmpty()
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        val left: Int
        val right: Int
        // With clipToPadding, the divider spans only the padded content area and drawing is
        // clipped to it. Otherwise it spans the full width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom,
            )
        } else {
            left = 0
            right = parent.width
        }

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val viewType = viewTypeOf(parent, child, state)
            when (viewType) {
                1, 4, 7, 3 -> {
                    // Only items followed by one of the same type have space reserved below them.
                    if (viewType != nextViewTypeOf(parent, child, state)) continue
                    parent.getDecoratedBoundsWithMargins(child, bounds)
                    // Adding translationY keeps the divider with its row while the row is
                    // animating.
                    val bottom = bounds.bottom + child.translationY.roundToInt()
                    // Measuring up from the bottom places the divider inside the inset reserved in
                    // getItemOffsets.
                    val top = bottom - divider.intrinsicHeight
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(canvas)
                }
            }
        }

        // Undoes the clip set above, so later drawing on the canvas is not affected.
        canvas.restore()
    }

    /**
     * Returns null when there is no adapter or the child has no adapter position, and null matches
     * none of the divider types.
     */
    private fun viewTypeOf(parent: RecyclerView, child: View, state: RecyclerView.State): Int? {
        val adapter = parent.adapter ?: return null
        val position = parent.getChildAdapterPosition(child)

        return itemViewTypeResolver.resolveViewType(position, state, adapter)
    }

    private fun nextViewTypeOf(parent: RecyclerView, child: View, state: RecyclerView.State): Int? {
        val adapter = parent.adapter ?: return null
        val position = parent.getChildAdapterPosition(child) + 1

        return itemViewTypeResolver.resolveViewType(position, state, adapter)
    }
}
