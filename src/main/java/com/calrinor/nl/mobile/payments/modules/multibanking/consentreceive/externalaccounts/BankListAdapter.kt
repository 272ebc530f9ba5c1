/*
 * Shows a list of banks under one header row. It maps each item's class to a registered row layout
 * and passes taps on bank rows to a BankClickListener.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.BankItem
import util.delegate.DelegateAdapter
import util.delegate.LayoutDelegate

internal class BankListAdapter : DelegateAdapter() {

    init {
        registerDelegate(TYPE_HEADER, LayoutDelegate({ HeaderViewHolder(it) }, R.layout.multibanking_select_bank_header))
        registerDelegate(TYPE_BANK, LayoutDelegate({ BankViewHolder(it) }, R.layout.multibanking_external_banks_item_layout))
    }

    /**
     * Items must be HeaderItem or BankItem, and anything else throws, so the list must never hold
     * other types.
     */
    override fun getItemViewType(position: Int) = when {
        items[position] is HeaderItem -> TYPE_HEADER
        items[position] is BankItem -> TYPE_BANK
        else -> throw IllegalArgumentException("Item type is not defined")
    }

    fun getItemClickListener(clickListener: BankClickListener) {
        // Taps on the header are ignored. The cast holds because TYPE_BANK is returned only for
        // BankItem entries.
        setItemClickListener { _, position, item ->
            if (getItemViewType(position) == TYPE_BANK) {
                clickListener.onBankSelected(item as BankItem)
            }
        }

    }

    companion object {
        private val TYPE_HEADER = 0
        private val TYPE_BANK = 1
    }
}
