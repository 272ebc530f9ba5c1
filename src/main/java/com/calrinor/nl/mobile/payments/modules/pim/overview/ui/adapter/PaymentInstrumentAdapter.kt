/*
 * Feeds card items into a grid. Each submitted list is diffed with the callback below, each row is
 * inflated into a holder, and binding hands the holder the item plus the click callback, which
 * receives the card's identifier.
 */
package com.calrinor.nl.mobile.payments.modules.pim.overview.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardItem
import util.binding4.PimOverviewItemBinding

class PaymentInstrumentAdapter(private val onClickCard: (String) -> Unit) :
    ListAdapter<CardItem, RecyclerView.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PimOverviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentInstrumentViewHolder(binding)
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns this holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PaymentInstrumentViewHolder).bind(getItem(position), onClickCard)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<CardItem>() {
            // An item is matched only to an equal item, and matched items are then treated as
            // unchanged, so no change update is sent for them.
            override fun areItemsTheSame(oldItem: CardItem, newItem: CardItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: CardItem, newItem: CardItem): Boolean {
                return true
            }
        }
    }
}
