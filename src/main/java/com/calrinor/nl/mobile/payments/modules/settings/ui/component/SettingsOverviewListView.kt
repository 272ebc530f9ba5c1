/*
 * A RecyclerView that sets up its own vertical LinearLayoutManager and private adapter, so callers
 * only hand it items and a click listener. setItems replaces the whole list and rebinds every row.
 * Each row shows a title, subtitle and logo, plus an external-link arrow or a chevron depending on
 * isExternalLink. Row clicks read onSettingsItemClickListener when they happen, so the listener
 * may be set before or after the items.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewSectionModel

class SettingsOverviewListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    interface OnSettingsItemClickListener {
        fun onItemClick(item: SettingsOverviewSectionModel)
    }

    /**
     * Created once and attached in init, so setItems always reaches the adapter currently shown.
     */
    private val itemAdapter = ItemAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = itemAdapter
    }

    /**
     * Read at click time through a safe call; while it is null, row clicks do nothing.
     */
    var onSettingsItemClickListener: OnSettingsItemClickListener? = null

    fun setItems(items: List<SettingsOverviewSectionModel>) {
        itemAdapter.setItems(items)
    }

    /**
     * Looks up the four views once per inflated row, so binding does not search the view tree
     * again.
     */
    private class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.item_button_title)
        val subtitleView: TextView = itemView.findViewById(R.id.item_button_subtitle)
        val logoView: ImageView = itemView.findViewById(R.id.item_logo)
        val accessoryView: ImageView = itemView.findViewById(R.id.item_accessory_view)
    }

    private inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        private var items = listOf<SettingsOverviewSectionModel>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            inflateItemViewHolder(parent, viewType)

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) =
            bindItem(holder, position)

        fun setItems(value: List<SettingsOverviewSectionModel>) {
            items = value
            // Rebinds every visible row with no item diff or change animations, whatever changed.
            notifyDataSetChanged()
        }

        /**
         * viewType is ignored: every row uses settings_overview_item. attachToRoot is false
         * because RecyclerView adds the view itself.
         */
        private fun inflateItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.settings_overview_item, parent, false)

            return ItemViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        private fun bindItem(holder: ItemViewHolder, i: Int) {
            val item = items[i]
            holder.titleView.setText(item.title)
            holder.subtitleView.setText(item.subTitle)
            holder.logoView.setImageResource(item.imgDrawableRes)
            // For example, an item with isExternalLink set to true gets sy_arrow_externallink, and
            // all others get sy_arrow_chevron_right.
            val accessoryRes = if (item.isExternalLink) {
                com.calrinor.nl.mobile.payments.R.drawable.sy_arrow_externallink
            } else {
                com.calrinor.nl.mobile.payments.R.drawable.sy_arrow_chevron_right
            }
            holder.accessoryView.setImageResource(accessoryRes)

            // The listener is set again on every bind and captures the current item, so a recycled
            // row reports its new item, not the old one.
            holder.itemView.setOnClickListener {
                onSettingsItemClickListener?.onItemClick(item)
            }
        }
    }
}
