/*
 * Pins or frees a collapsing toolbar by rewriting its AppBarLayout scroll flags; the cast throws
 * unless the toolbar is laid out in an AppBarLayout.
 */
package util.theme

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

fun CollapsingToolbarLayout.blockScrolling() {
    layoutParams = (layoutParams as AppBarLayout.LayoutParams).apply {
        scrollFlags = 0
    }
}

fun CollapsingToolbarLayout.unblockScrolling() {
    unblockScrollingIf { true }
}

fun CollapsingToolbarLayout.unblockScrollingIf(condition: () -> Boolean) {
    if (!condition()) return
    layoutParams = (layoutParams as AppBarLayout.LayoutParams).apply {
        // Collapses on scroll, stops once collapsed, and snaps when released midway.
        scrollFlags = (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            )
    }
}
