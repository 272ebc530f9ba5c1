/*
 * Callbacks for clicks, long clicks, selectability checks and a cleared selection on
 * SearchCountryItem rows.
 */
package util.search2

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search.SearchCountryItem

interface SearchListener {
    fun onItemClicked(item: SearchCountryItem)
    fun isSelectable(item: SearchCountryItem): Boolean
    fun onItemLongClicked(item: SearchCountryItem)
    fun onSelectionCleared()
}
