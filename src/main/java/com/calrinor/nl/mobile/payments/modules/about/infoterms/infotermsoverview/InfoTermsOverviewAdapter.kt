/*
 * Shows overview rows through a single layout delegate. View type 0 links
 * InfoTermsAndConditionsOverviewItem to the info_terms_overview_item layout and
 * InfoTermsOverviewViewHolder.
 */
package com.calrinor.nl.mobile.payments.modules.about.infoterms.infotermsoverview

import com.calrinor.nl.mobile.payments.R
import util.delegate.DelegateAdapter
import util.delegate.LayoutDelegate

class InfoTermsOverviewAdapter : DelegateAdapter() {

    init {
        registerDelegate(
            0,
            LayoutDelegate<InfoTermsAndConditionsOverviewItem>(
                creator = { InfoTermsOverviewViewHolder(it) },
                layoutResId = R.layout.info_terms_overview_item
            )
        )
    }

    /**
     * This must return the same id that init registered. Any other item type throws, so a new row
     * type needs both a delegate and a branch here.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is InfoTermsAndConditionsOverviewItem -> 0
            else -> throw IllegalStateException("Unknown viewType. Position: $position, item: $item")
        }
    }

    companion object
}
