/*
 * Fires onBottomReached while the user scrolls down at or past the bottom of the
 * NestedScrollView's content.
 */
package util.scroll

import androidx.core.widget.NestedScrollView

/**
 * NestedScrollView listener for invoking OnBottomReachedListener.
 */
class NestedScrollBottomListener(private val listener: OnBottomReachedListener) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (v == null) return

        val view = v.getChildAt(v.childCount - 1) ?: return

        // Scrollable distance; for example, a 2000 px child in an 800 px view gives 1200, so a
        // downward scroll reaching 1200 fires.
        val diff = view.measuredHeight - v.measuredHeight
        if (scrollY >= diff && scrollY > oldScrollY) {
            listener.onBottomReached()
        }
    }
}
