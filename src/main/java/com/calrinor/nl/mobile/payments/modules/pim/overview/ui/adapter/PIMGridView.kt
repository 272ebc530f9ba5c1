/*
 * A RecyclerView that sets up its own grid layout, item spacing and animation settings when
 * constructed, so a layout can declare it with no further setup.
 */
package com.calrinor.nl.mobile.payments.modules.pim.overview.ui.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import util.accounts.overview.GridSpacingItemDecoration

class PIMGridView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ): RecyclerView(context, attrs, defStyleAttr) {
    init {
        // The span count comes from an integer resource, so the number of columns can differ per
        // resource qualifier such as screen size.
        layoutManager = GridLayoutManager(
            context,
            resources.getInteger(R.integer.faq_category_grid_span_count)
        )
        addItemDecoration(
            GridSpacingItemDecoration(
                context
                    .resources
                    .getDimensionPixelSize(R.dimen.space_1)
            )
        )
        itemAnimator = null // do not animate recyclerview items on change
    }
}
