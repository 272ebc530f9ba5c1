/*
 * Shows CountryDomain items in a search list and reports row clicks to a SearchListener. Each row
 * is inflated from cob_search_list_item and holds the listener that getListener() returned when
 * the row was created. Binding reads items from getItems() by position and hands them to
 * CountryViewHolder.bind. Every holder must come from createCountryViewHolder, and every item must
 * be a CountryDomain.
 */
package util.countrysearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import util.search2.SearchAdapter
import util.search2.SearchListener

internal class CountrySearchAdapter : SearchAdapter<RecyclerView.ViewHolder>() {

    override
fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createCountryViewHolder(parent, viewType)

    override
/**
 * The cast throws ClassCastException for any holder not built by createCountryViewHolder.
 */
fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindCountry(holder as CountryViewHolder, position)

    fun createCountryViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        // Passing parent with attachToRoot false applies the parent's layout params but leaves
        // attaching the row to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cob_search_list_item, parent, false)
        return CountryViewHolder(view, getListener())
    }

    fun bindCountry(holder: CountryViewHolder, position: Int) {
        // A list item that is not a CountryDomain fails here with ClassCastException.
        val country = getItems()[position] as CountryDomain
        holder.bind(country)
    }

    /**
     * The listener is fixed when the holder is built and kept while the holder is recycled.
     */
    class CountryViewHolder(itemView: View, private val listener: SearchListener) : RecyclerView.ViewHolder(itemView) {

        /**
         * Holders are recycled, so each call sets the colours, enabled state, texts and click
         * handler again, so no state is left from a previous item.
         */
        fun bind(item: CountryDomain) {
            // Items reported by the listener are greyed out and disabled
            if (!listener.isSelectable(item)) {
                itemView.findViewById<TextView>(ViewIds.countryName).setTextColor(ContextCompat.getColor(itemView.context, R.color.neutral_670))
                itemView.findViewById<TextView>(ViewIds.countryCode).setTextColor(ContextCompat.getColor(itemView.context, R.color.neutral_670))
                itemView.isEnabled = true
            } else {
                itemView.findViewById<TextView>(ViewIds.countryName).setTextColor(ContextCompat.getColor(itemView.context, R.color.neutral_200))
                itemView.findViewById<TextView>(ViewIds.countryCode).setTextColor(ContextCompat.getColor(itemView.context, R.color.neutral_200))
                itemView.isEnabled = false
            }
            // The name view gets the item's tin.
            itemView.findViewById<TextView>(ViewIds.countryName).text = item.tin
            // The value is prefixed with "+ ", so a phoneCountryCode of 31 shows as "+ 31".
            itemView.findViewById<TextView>(ViewIds.countryCode).text = String.format("+ %s", item.exemption?.phoneCountryCode)

            itemView.setOnClickListener {
                if (itemView.isEnabled) {
                    listener.onItemClicked(item)
                } else {
                    listener.onItemLongClicked(item)
                }
                // Runs after every click, in either branch.
                listener.onSelectionCleared()
            }
        }
    }
}
