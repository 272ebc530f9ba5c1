package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationPage
import util.items.ViewItem
import util.mapper3.MutationListMapper

/**
 * The UIModel of the [MutationSearchUiModel]
 * @param mutationListAdapterTransformer: A mapper used to transform the list of [MutationItem]s
 * into [ViewItem]s
 */
class MutationSearchUiModel(private val mutationListAdapterTransformer: MutationListMapper) {
    /**
     * The MutationItems that were shown based on the filter settings.
     */
    val mutations: MutableList<MutationItem> = mutableListOf()

    /**
     * The current state of the MutationSearch, starting at [MutationSearchState.INIT]. When there
     * are [MutationItem]s available, the state will update to [MutationSearchState.LOAD_MUTATIONS].
     * When no [MutationItem] were loaded, the state will update to [MutationSearchState.EMPTY].
     * And in case of an error, the state will update to [MutationSearchState.ERROR]
     */
    var searchState = MutationSearchState.INIT
        private set

    /**
     * Indicator if there is a next page with mutations
     */
    var hasNextPage = false
        private set

    /**
     * Token used for loading the next page of mutations
     */
    var nextPageToken: String? = null
        private set

    /**
     * Indicator if the MutationSearchResults are filtered.
     */
    var isFiltered = false
        private set

    /**
     * Converts the list of MutationItems into a list of ViewItems, followed by an empty item when
     * there is a next page.
     */
    val listItems: MutableList<ViewItem>
        get() {
            // Builds a new list on every read, so changes made to the returned list are not kept.
            // A trailing EmptyItem is added only while hasNextPage is true.
            val items: MutableList<ViewItem> = mutationListAdapterTransformer.convert(mutations).toMutableList()
            if (hasNextPage) {
                items.add(ViewItem.EmptyItem)
            }
            return items
        }

    /**
     * Returns if the list of mutations is pretty short.
     */
    val isSmallList: Boolean
        get() = mutations.size <= EXPECTED_MUTATIONS_ROLE_SERVICE

    /**
     * Clears the mutations and the page info, keeping the search state and isFiltered.
     */
    fun clearMutations() {
        mutations.clear()
        nextPageToken= null
        hasNextPage= false
    }

    /**
     * Resets the search results data and the search state, and marks the results as filtered.
     */
    fun reset() {
        mutations.clear()
        // Unlike clearMutations, this also marks the results as filtered and returns the state to
        // INIT.
        isFiltered = true
        nextPageToken= null
        hasNextPage= false
        searchState = MutationSearchState.INIT
    }

    /**
     * Sets the received new page of MutationItems into the uiModel and updates the page info needed
     * to update the searchState
     */
    fun update(page: MutationPage?, isEmptyBlock: () -> Unit) {
        if (page != null) {
            // Pages accumulate: each update appends to the earlier ones. Call clearMutations or
            // reset before starting a new search, or the old and new results are mixed.
            mutations.addAll(page.mutations)
            nextPageToken= page.lastKey
            // A missing lastKey is the only signal that this was the last page.
            hasNextPage= nextPageToken != null
            // EMPTY is decided on the whole accumulated list. An empty later page after earlier
            // results keeps LOAD_MUTATIONS, and isEmptyBlock is not called.
            searchState = if (mutations.isEmpty()) {
                // Runs before searchState changes, so the callback still sees the previous state.
                isEmptyBlock()
                MutationSearchState.EMPTY
            } else {
                MutationSearchState.LOAD_MUTATIONS
            }
        } else {
            // A null page counts as an error, but mutations loaded earlier are kept.
            onError()
        }
    }

    /**
     * Sets the UIModel state to error and reset the page info needed
     */
    fun onError() {
        nextPageToken= null
        hasNextPage= false
        searchState = MutationSearchState.ERROR
    }

    /**
     * Returns the accessibility text of the credit/debit filter chip.
     */
    fun getCreditDebitDescription(resources: Resources): String {
        val string1 = resources.getString(R.string.searchMutations_chip_creditDebit_acc)
        val string2 = resources.getString(R.string.searchMutations_hint_chip_acc)
        // The chip label and the hint are joined with ". ", for example "label. hint".
        return "$string1. $string2"
    }

    /**
     * Accessibility text of the amount chip, in the same "label. hint" form.
     */
    fun getAmountDescription(resources: Resources): String {
        val string1 = resources.getString(R.string.searchMutations_chip_amount_acc)
        val string2 = resources.getString(R.string.searchMutations_hint_chip_acc)
        return "$string1. $string2"
    }

    /**
     * Accessibility text of the date chip, in the same "label. hint" form.
     */
    fun getDateDescription(resources: Resources): String {
        val string1 = resources.getString(R.string.searchMutations_chip_date_acc)
        val string2 = resources.getString(R.string.searchMutations_hint_chip_acc)
        return "$string1. $string2"
    }

    /**
     * Updates the filtered indicator
     */
    fun setFiltered(active: Boolean) {
        isFiltered = active
    }

    private companion object {
        /**
         * isSmallList holds up to this count: 20 mutations gives true, 21 gives false.
         */
        private const val EXPECTED_MUTATIONS_ROLE_SERVICE = 20
    }
}
