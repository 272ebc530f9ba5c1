/*
 * Shows a list of countries whose selection state lives outside the adapter:
 * CountryListSelectionListener answers whether a country is selected and whether selection is
 * allowed, and it receives select, deselect and change calls. setCountries replaces the whole list
 * and redraws every row. Each bind sets the row's text colour, icon and enabled state from the
 * listener, then installs a click handler that toggles the country through the listener. The
 * handler refreshes only that row's icon before it reports the change.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList

class CountryListAdapter(private val listener: CountryListSelectionListener) :
    RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>() {

    /**
     * Empty until setCountries is called, so getItemCount returns 0 at first.
     */
    private var countries: List<CountryList.Country> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        return CountryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.cob_country_list_recyclerview,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(countries[position], listener)
    }

    override fun getItemCount(): Int {
        return countries.size
    }

    /**
     * Stores the given list itself; notifyDataSetChanged rebinds all visible rows without
     * computing any difference.
     */
    fun setCountries(newList: List<CountryList.Country>) {
        this.countries = newList
        notifyDataSetChanged()
    }

    class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set on every bind before the click handler is installed, so the handler always finds it
         * initialised.
         */
        private lateinit var listener: CountryListSelectionListener

        fun bind(country: CountryList.Country, listener: CountryListSelectionListener) {

            this.listener = listener

            val isSelectable: Boolean = listener.isSelectable()
            val isSelected: Boolean = this.listener.isSelected(country)

            // Three cases. Selectable and selected: dark text, selector icon, enabled. Selectable
            // and not selected: light text, tinted empty checkbox, disabled. Not selectable: the
            // same look as the first case for every row. For example, with isSelectable true, an
            // unselected row is disabled; with it false, all rows are enabled.
            if (isSelectable) {
                if (isSelected) {
                    itemView.findViewById<TextView>(R.id.cob_country_name).setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.neutral_670))
                    itemView.findViewById<ImageView>(R.id.cob_country_select_icon).apply {
                        setImageResource(R.drawable.country_icon_selector)
                    }
                    itemView.isEnabled = true
                } else {
                    itemView.findViewById<TextView>(R.id.cob_country_name).setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.neutral_200))
                    itemView.findViewById<ImageView>(R.id.cob_country_select_icon).apply {
                        setImageResource(R.drawable.sy_checkbox_empty)
                    }
                    // mutate() gives this drawable its own state, so the tint does not spread to
                    // other drawables loaded from the same resource.
                    itemView.findViewById<ImageView>(R.id.cob_country_select_icon).drawable.mutate()
                        .setColorFilter(
                            ContextCompat.getColor(itemView.context, R.color.neutral_75),
                            PorterDuff.Mode.SRC_IN
                        )
                    itemView.isEnabled = false
                }
            } else {
                itemView.findViewById<TextView>(R.id.cob_country_name).setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.neutral_670))
                itemView.findViewById<ImageView>(R.id.cob_country_select_icon).apply {
                    setImageResource(R.drawable.country_icon_selector)
                }
                itemView.isEnabled = true
            }

            itemView.findViewById<TextView>(R.id.cob_country_name).apply {
                text = country.countryName
            }

            // Set on every bind because holders are reused for other countries and would otherwise
            // keep the previous row's selected state.
            itemView.findViewById<ImageView>(R.id.cob_country_select_icon).apply {
                this.isSelected = this@CountryViewHolder.listener.isSelected(country)
            }

            // A new listener replaces the old one on each bind, capturing this row's country so a
            // reused holder never acts on a previous country.
            itemView.findViewById<LinearLayout>(R.id.cob_country_row).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        with(this@CountryViewHolder.listener) {
                            // Toggles the country: a selected one is deselected, any other is
                            // selected.
                            if (isSelected(country))
                                deselectCountry(country)
                            else
                                selectCountry(country)
                        }
                        // Reads the state back from the listener instead of assuming the toggle
                        // took effect, so the icon matches whatever the listener now reports.
                        itemView.findViewById<ImageView>(R.id.cob_country_select_icon).apply {
                            this.isSelected = this@CountryViewHolder.listener.isSelected(country)
                        }
                        // Only this row's icon changes here; text colours and enabled states of
                        // rows change only when rows are bound again.
                        this@CountryViewHolder.listener.onSelectionChanged()
                    }
                })
        }
    }

    /**
     * The implementation owns all selection state; the adapter never stores which countries are
     * selected.
     */
    interface CountryListSelectionListener {
        fun isSelected(country: CountryList.Country): Boolean

        fun isSelectable(): Boolean

        fun deselectCountry(country: CountryList.Country)

        fun selectCountry(country: CountryList.Country)

        fun onSelectionChanged()
    }
}
