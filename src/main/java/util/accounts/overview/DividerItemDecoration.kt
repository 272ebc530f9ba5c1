/*
 * Draws a divider along the bottom of rows with one of the three contract view types and reserves
 * room for it. onDraw paints a divider for every such visible child. getItemOffsets adds the
 * divider's height as a bottom offset only when the next row has the same type, or when both rows
 * are ContractLongClick or Contract. Both paths get types from the injected ViewTypeResolver.
 */
package util.accounts.overview

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import util.decoration.ViewTypeResolver

class DividerItemDecoration(private val divider: Drawable, private val itemViewTypeResolver: ViewTypeResolver) : RecyclerView.ItemDecoration() {

    private val bounds: Rect = Rect()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // save and restore bracket the clip, so it does not affect later drawing on the same
        // canvas.
        canvas.save()

        val left: Int
        val right: Int

        // With clipToPadding, dividers span only the padded content width and are clipped out of
        // the padding. Otherwise they run the full width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val viewType = getViewType(parent, view, state)

            if (needsDivider(viewType)) {
                parent.getDecoratedBoundsWithMargins(view, bounds)
                // Decorated bounds include the getItemOffsets gap, so the divider fills the bottom
                // of that gap, and adding translationY keeps it moving with animated rows. For
                // example, bottom 300, translationY 0.4 and intrinsicHeight 2 give a divider from
                // 298 to 300.
                val bottom = bounds.bottom + view.translationY.roundToInt()
                val top = bottom - divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }

        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val currentPosition = parent.getChildAdapterPosition(view)

        val currentViewType = itemViewTypeResolver.resolveViewType(currentPosition, state, adapter)

        if (needsDivider(currentViewType)) {
            when {
                isSameOrPairedType(currentViewType, itemViewTypeResolver.resolveViewType(currentPosition + 1, state, adapter)) -> {
                    outRect.set(0, 0, 0, divider.intrinsicHeight)
                }
                else -> {
                    outRect.setEmpty()
                }
            }
        }
    }

    /**
     * Returns null when no adapter is attached. needsDivider(null) is false, so nothing is drawn
     * then.
     */
    private fun getViewType(view: RecyclerView, child: View, state: RecyclerView.State): Int? {
        val adapter = view.adapter ?: return null

        val currentPosition = view.getChildAdapterPosition(child)

        return itemViewTypeResolver.resolveViewType(currentPosition, state, adapter)
    }

    /**
     * For example, Contract followed by ContractLongClick counts as a pair, while
     * ContractWithoutBalance pairs only with itself. A null next type never matches, because
     * needsDivider has already ruled out a null current type.
     */
    private fun isSameOrPairedType(currentViewType: Int?, nextViewType: Int?) =
            currentViewType == nextViewType || currentViewType.isPrimaryType() && nextViewType.isPrimaryType()

    private fun Int?.isPrimaryType() = this == AccountsOverviewListAdapter.ContractLongClick || this == AccountsOverviewListAdapter.Contract

    private fun needsDivider(viewType: Int?) = viewType == AccountsOverviewListAdapter.ContractLongClick
            || viewType == AccountsOverviewListAdapter.ContractWithoutBalance
            || viewType == AccountsOverviewListAdapter.Contract
}
