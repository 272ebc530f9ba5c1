/*
 * Base adapter that holds the country items and the listener for search lists; subclasses supply
 * the view holders and row binding.
 */
package util.search2

import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search.SearchCountryItem

abstract class SearchAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {
    /**
     * lateinit, so calling getListener before setListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: SearchListener
    private var items: List<SearchCountryItem> = listOf()

    fun setItems(newList: List<SearchCountryItem>) {
        // Stores the caller's list reference as given.
        items = newList
        // Refreshes every row with no diffing, even when only a few items changed.
        notifyDataSetChanged()
    }

    fun setListener(listener: SearchListener) {
        this.listener = listener
    }

    fun getListener(): SearchListener {
        return listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getItems(): List<SearchCountryItem> {
        return items
    }
}
