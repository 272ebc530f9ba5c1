/*
 * Places a divider below items in a vertical list. getItemOffsets reserves intrinsicHeight of
 * empty space under every item except the adapter's last one. onDraw then paints the divider into
 * that space beneath the item content. When clipToPadding is set, the drawing is clipped to the
 * padded area.
 */
package util.decoration2

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class SimpleDividerDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {
    private val bounds = Rect()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            // Clipping stops dividers of partly scrolled items from being painted into the
            // padding.
            canvas.clipRect(
                    left, parent.paddingTop,
                    right,
                    parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }
        // Only the first childCount minus 1 attached views get a divider. With zero or one child
        // the range is empty.
        val childCount = parent.childCount - 1
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // The decorated bounds include the reserved offset, so the divider fills their bottom
            // intrinsicHeight pixels. For example, a bottom of 300 and a height of 2 give 298 to
            // 300.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            val top = bottom - divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
        canvas.restore()
    }

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        // Only the item at state.itemCount - 1 gets no space; every other item reserves intrinsicHeight
        // below.
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.setEmpty()
        } else {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        }
    }
}
