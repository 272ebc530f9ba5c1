/*
 * Holds the list of items chosen in a search screen and exposes the screen's load state as
 * LiveData. select and deselect change the constructor's list in place, and isSelected checks it
 * by equals.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.eldevex.framework.error.exception.ServerDataException

abstract class BaseSearchViewModel(selectedItemsList: MutableList<SearchCountryItem>) : ViewModel() {

    var selectedItems: MutableList<SearchCountryItem> = selectedItemsList
        private set

    val state = MutableLiveData<SearchState>()

    open fun isSelected(searchable: SearchCountryItem): Boolean = selectedItems.contains(searchable)

    /**
     * Adding only when absent keeps repeated clicks on one item from storing it twice.
     */
    open fun select(searchable: SearchCountryItem) {
        if (!selectedItems.contains(searchable)) {
            selectedItems.add(searchable)
        }
    }

    open fun deselect(searchable: SearchCountryItem) {
        selectedItems.remove(searchable)
    }

    sealed class SearchState {
        data class ShowList(val searchableList: List<SearchCountryItem>) : SearchState()
        data class ShowError(val exception: ServerDataException) : SearchState()
        object Idle : SearchState()
    }
}
