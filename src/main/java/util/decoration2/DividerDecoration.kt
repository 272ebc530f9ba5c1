/*
 * Draws a divider across the top edge of each visible child that a subclass's shouldDrawDivider
 * accepts. Drawing happens in onDrawOver, so the divider sits above item content. Horizontally it
 * spans the parent's padded width when clipToPadding is set, or the full width otherwise, and it
 * is inset by paddingHorizontal on both sides.
 */
package util.decoration2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import androidx.core.content.res.ResourcesCompat
import kotlin.math.roundToInt

abstract class DividerDecoration(
        open val dividerDrawable: Drawable,
        private val paddingHorizontal: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Reused for every child, because getDecoratedBoundsWithMargins overwrites it on each call.
     */
    private val bounds = Rect()

    /**
     * The !! throws if R.drawable.divider cannot be loaded.
     */
    constructor(context: Context, paddingHorizontal: Int = 0) : this(
            ResourcesCompat.getDrawable(context.resources, R.drawable.divider, context.theme)!!,
            paddingHorizontal
    )

    override fun onDrawOver(
            canvas: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        canvas.save()
        val left = if (parent.clipToPadding) parent.paddingLeft else 0
        val right = if (parent.clipToPadding) parent.width - parent.paddingRight else parent.width
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (shouldDrawDivider(parent.getChildAdapterPosition(child), parent)) {
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // Adding translationY keeps the divider attached to items while they are
                // translated, for example during animations.
                val top = bounds.top + child.translationY.roundToInt()
                // The divider grows downward from the child's top, so a top of 200 with an
                // intrinsicHeight of 2 covers 200 to 202.
                val bottom = top + dividerDrawable.intrinsicHeight
                dividerDrawable.setBounds(left + paddingHorizontal, top, right - paddingHorizontal, bottom)
                dividerDrawable.draw(canvas)
            }
        }
        canvas.restore()
    }

    protected abstract fun shouldDrawDivider(position: Int, parent: RecyclerView): Boolean
}
