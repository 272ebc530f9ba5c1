/*
 * Shows one country row's name, phone code and flag text, and passes a tap on the row to the view
 * model as the selected country.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.countryselector.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import util.country.Country2

class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(country: Country2, viewModel: CountrySelectorViewModel) {
        itemView.findViewById<TextView>(R.id.txt_country_name).text = country.countryName
        itemView.findViewById<TextView>(R.id.txt_phone_code).text = country.phoneCode
        itemView.findViewById<TextView>(R.id.txt_flag).text = country.flag

        // The listener is set again on every bind, so a recycled view selects the country it now
        // shows.
        itemView.setOnClickListener {
            viewModel.selectCountry(country)
        }
    }
}
