/*
 * Draws a sticky header over the top of a RecyclerView by inflating, binding, measuring and
 * drawing a fresh header view on each draw pass. It uses the header at or above the first visible
 * item. When the next header item reaches the sticky header's bottom edge, the drawn header is
 * shifted up so the incoming one pushes it away. headerHeight is set while measuring and read
 * while searching for the next header, so measuring must come first.
 */
package util.stickyheader

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Sticky header decoration for RecyclerView.
 * The [listener] can provide sticky information and inflate your custom sticky.
 */
class StickyHeaderDecoration(private val listener: HeaderProvider) : RecyclerView.ItemDecoration() {

    private var headerHeight: Int = 0

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // find the first on-screen item
        val firstView = parent.getChildAt(0) ?: return
        val firstItemPosition = parent.getChildAdapterPosition(firstView)

        // not ready for the first load. RecyclerView is not ready
        if (firstItemPosition == RecyclerView.NO_POSITION) return

        val headerPosition = findHeaderPosition(firstItemPosition)

        // create a header view.
        val headerView = createHeaderView(headerPosition, parent)
        measureAndLayoutHeader(parent, headerView)

        val nextView = findStickyHeader(parent, headerView.bottom, headerPosition)

        // Only pushes when the child found under the header's bottom edge is itself a header item.
        if (nextView != null && listener.isHeaderPosition(parent.getChildAdapterPosition(nextView))) {
            drawPushedHeader(c, headerView, nextView)
        } else {
            drawHeader(c, headerView)
        }

    }

    private fun createHeaderView(position: Int, parent: RecyclerView): View {
        val layoutID = listener.getHeaderLayoutId()
        val header = LayoutInflater.from(parent.context).inflate(layoutID, parent, false)
        listener.bindHeader(header, position)
        return header
    }

    private fun measureAndLayoutHeader(parent: ViewGroup, view: View) {
        // Width is fixed to the parent's width while height is left unconstrained, so the header
        // takes its natural height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        val childWidth = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            view.layoutParams.width
        )

        val childHeight = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            view.layoutParams.height
        )

        view.measure(childWidth, childHeight)
        val width = view.measuredWidth
        this.headerHeight = view.measuredHeight
        view.layout(0, 0, width, this.headerHeight)
    }

    /**
     * Returns the first child whose adjusted bottom lies below stickyBottom while its top is at or
     * above it, that is, the child under the header's bottom edge. For header children whose top
     * is below zero, the bottom is shifted by headerHeight minus the child's height.
     */
    private fun findStickyHeader(parent: RecyclerView, stickyBottom: Int, currentHeaderPosition: Int): View? {
        var pushYOffset: Int

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            pushYOffset = if (currentHeaderPosition != i) {
                if (listener.isHeaderPosition(parent.getChildAdapterPosition(child))) {
                    headerHeight - child.height
                } else {
                    0
                }
            } else {
                0
            }
            val bottom = if (child.top > 0) {
                child.bottom + pushYOffset
            } else {
                child.bottom
            }
            if (bottom > stickyBottom && child.top <= stickyBottom) {
                return child
            }
        }

        return null
    }

    /**
     * Scans down from lastPosition to 1 for a header and returns 0 without checking it, so the
     * first visible position 7 with headers at 0 and 4 gives 4.
     */
    private fun findHeaderPosition(lastPosition: Int): Int {
        var position = lastPosition

        while (position >= 1) {
            if (listener.isHeaderPosition(position)) {
                return position
            }
            position -= 1
        }

        return 0
    }

    private fun drawHeader(canvas: Canvas, headerView: View) {
        canvas.save()
        canvas.translate(0f, 0f)
        headerView.draw(canvas)
        canvas.restore()
    }

    private fun drawPushedHeader(canvas: Canvas, headerView: View, pushCandidate: View) {
        canvas.save()
        // Moves the header up so its bottom meets the top of the next header: with that top at 30
        // and a header height of 50, it is drawn at -20.
        canvas.translate(0f, pushCandidate.top.toFloat() - headerView.height)
        headerView.draw(canvas)
        canvas.restore()
    }


}
