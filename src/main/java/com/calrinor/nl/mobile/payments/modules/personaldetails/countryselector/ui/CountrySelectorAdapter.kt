/*
 * Shows countries in a RecyclerView list and diffs each submitted list with CountryDiffCallback.
 * Every row's holder is bound with its country and the same view model passed in here.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.countryselector.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calrinor.nl.mobile.payments.R
import util.country.Country2

class CountrySelectorAdapter(
    private val viewModel: CountrySelectorViewModel
) : ListAdapter<Country2, CountryViewHolder>(CountryDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated without attaching, because RecyclerView adds the row to the parent itself.
        val itemView = inflater.inflate(R.layout.country_selector_item, parent, false)
        return CountryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, viewModel)
    }
}
