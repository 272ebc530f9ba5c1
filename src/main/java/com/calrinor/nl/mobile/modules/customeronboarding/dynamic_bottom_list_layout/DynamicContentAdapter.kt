/*
 * Feeds a list of LayoutItem values to a RecyclerView and maps each view type to a layout resource
 * plus a holder factory. RecyclerView first asks getItemViewType. onCreateViewHolder then inflates
 * the mapped layout and passes the view to the factory, and onBindViewHolder hands the item at
 * that position to the holder's bind.
 */
package com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import util.item.LayoutItem

internal class DynamicContentAdapter : RecyclerView.Adapter<ContentViewHolder<LayoutItem<*>>>() {

    // view type -> (layout resource, view holder factory)
    private val holderFactories: MutableMap<Int, Pair<Int, (View) -> ContentViewHolder<LayoutItem<*>>>> = mutableMapOf()

    @Suppress("UNCHECKED_CAST")
    private var items = emptyList<LayoutItem<*>>()
    private val readOnlyItems: List<LayoutItem<*>> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder<LayoutItem<*>> =
        createHolder(parent, viewType)

    override fun onBindViewHolder(holder: ContentViewHolder<LayoutItem<*>>, position: Int) =
        bindHolder(holder, position)

    override fun getItemCount():Int = items.size

    /**
     * Stable ids also come from hashCode, which pairs with setHasStableIds(true) in
     * DynamicContentBottomSheetLayout, so items with equal hashes get the same id.
     */
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    /**
     * The view type is the item's hashCode, so holderFactories needs an entry keyed by that exact
     * hash, and equal items share one type.
     */
    override fun getItemViewType(position: Int): Int = items[position].hashCode()

    internal fun createHolder(parent: ViewGroup, viewType: Int): ContentViewHolder<LayoutItem<*>> {
        // A view type with no entry throws IllegalArgumentException before anything is inflated.
        val pair = holderFactories[viewType] ?: throw IllegalArgumentException("Required value was null.")
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(pair.first, parent, false)
        return pair.second(view)
    }

    internal fun bindHolder(holder: ContentViewHolder<LayoutItem<*>>, position: Int) =
        holder.bind(items[position])
}
