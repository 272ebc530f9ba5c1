/*
 * Generic RecyclerView holder base for LayoutItem subtypes, which DynamicContentAdapter creates
 * and then binds.
 */
package com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.item.LayoutItem

abstract class ContentViewHolder<T : LayoutItem<*>> internal constructor(
    view: View
) : RecyclerView.ViewHolder(view) {
    /**
     * The default does nothing, so subclasses override it to fill the view.
     */
    internal open fun bind(item: T){}
}
