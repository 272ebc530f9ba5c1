/*
 * Creates a grid layout manager that picks its column count once, at construction, from the device
 * font scale and the screen width in dp. It starts from four columns. Each item's span comes from
 * the caller's lookup. The sentinel value is turned into the current column count, so that item
 * fills the whole row.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.ui.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Grid layout manager whose span count depends on the font scale and the screen width.
 * A span size of [Int.MAX_VALUE] returned by the lookup spans the full row.
 */
class AccountsGridLayoutManager(
    context: Context,
    onSpanSizeLookUp: (Int) -> Int
) : GridLayoutManager(context, 4) {

    /**
     * These widths are in dp and are compared against screenWidthDp. Each upper bound is
     * inclusive.
     */
    companion object {
        private const val LARGE_FONT_SCALE = 1.2f
        private const val MAX_WIDTH_FOR_SINGLE_SPAN_LARGE_FONT_SCALE = 480
        private const val MAX_WIDTH_FOR_MID_SPAN_LARGE_FONT_SCALE = 720
        private const val MAX_WIDTH_FOR_WIDE_SPAN_LARGE_FONT_SCALE = 960
        private const val MAX_WIDTH_FOR_TRIPLE_SPAN = 600
        private const val MAX_WIDTH_FOR_SMALL_SPAN = 480
        private const val DEFAULT_SPAN_DURING_ONBOARDING = Int.MAX_VALUE
    }

    init {
        // Example: at font scale 1.3 and a width of 500, the count is 2 columns; at 1.3 and 800 it
        // is 3. At normal scale, 400 gives 2, 550 gives 3 and 700 falls to else, which keeps the 4
        // set by the superclass constructor.
        spanCount = when {
            // The comparison is strict, so a font scale of exactly 1.2 takes the normal-size
            // branch.
            context.resources.configuration.fontScale > LARGE_FONT_SCALE ->
                when (context.resources.configuration.screenWidthDp) {
                    in Int.MIN_VALUE until MAX_WIDTH_FOR_SINGLE_SPAN_LARGE_FONT_SCALE -> 1
                    in MAX_WIDTH_FOR_SINGLE_SPAN_LARGE_FONT_SCALE..MAX_WIDTH_FOR_MID_SPAN_LARGE_FONT_SCALE -> 2
                    in (MAX_WIDTH_FOR_MID_SPAN_LARGE_FONT_SCALE + 1)..MAX_WIDTH_FOR_WIDE_SPAN_LARGE_FONT_SCALE -> 3
                    else -> spanCount
                }

            else ->
                when (context.resources.configuration.screenWidthDp) {
                    in Int.MIN_VALUE until MAX_WIDTH_FOR_SMALL_SPAN -> 2
                    in MAX_WIDTH_FOR_SMALL_SPAN..MAX_WIDTH_FOR_TRIPLE_SPAN -> 3
                    else -> spanCount
                }
        }
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val spanSize = onSpanSizeLookUp(position)
                // spanCount is read at call time, so the item gets the full width that was chosen.
                // Passing Int.MAX_VALUE through unchanged would exceed spanCount, and
                // GridLayoutManager rejects such span sizes.
                return if (spanSize == DEFAULT_SPAN_DURING_ONBOARDING) {
                    spanCount
                } else {
                    spanSize
                }
            }
        }
    }
}
