/*
 * Drives list diffing for countries: rows match by country name, and a matched row is redrawn only
 * when the two values differ by equals.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.countryselector.ui

import androidx.recyclerview.widget.DiffUtil
import util.country.Country2

class CountryDiffCallback : DiffUtil.ItemCallback<Country2>() {

    override fun areItemsTheSame(oldItem: Country2, newItem: Country2): Boolean {
        // Two countries that share a name count as the same row.
        return oldItem.countryName == newItem.countryName
    }

    override fun areContentsTheSame(oldItem: Country2, newItem: Country2): Boolean {
        return oldItem == newItem
    }
}
