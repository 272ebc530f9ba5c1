/*
 * Holds the paging state for one mutation's history list. The constructor derives the starting
 * state and paging key from the mutation and any preloaded history. Callers then mark loading and
 * pass each fetched page, or an error, back in. The view reads items rebuilt from the shared
 * history list, which grows with each page, and createSearchParams supplies the account and
 * counterparty for those fetches.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationPage
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.SearchParams
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.extensions.exhaustive
import util.items.ViewItem
import util.mapper3.MutationListMapper
import util.mutation.MutationDetailsInfo

/**
 * Encapsulates UI-specific pagination state and view item building for mutation history.
 */
class MutationHistoryUiModel(
        private val contract: Contract,
        private val mutation: MutationItem,
        private val mutationDetailsInfo: MutationDetailsInfo,
        private val mutationListTransformer: MutationListMapper,
) {
    /**
     * True when the details info carried a history list at all, even an empty one; it is fixed at
     * construction.
     */
    val hasMutationList: Boolean = mutationDetailsInfo.historyList != null

    /**
     * Paging key for the next fetch: it starts as a formatted date, is replaced by each page's own
     * key as given, and becomes null after an error.
     */
    var lastKey: String? = null
        private set

    var hasMorePages: Boolean = false
        private set

    var historyState: MutationHistoryState = MutationHistoryState.INVALID_FOR_HISTORY

    val historyItems: List<ViewItem>
        get() = loadHistoryItems()

    init {
        // Only mutations with a counterparty IBAN or a positive account number qualify for
        // history; for those, the state reflects whether history was already preloaded.
        this.historyState = (if (hasTransactionIdentifier()) {
            (if (mutationDetailsInfo.historyList.isNullOrEmpty()) MutationHistoryState.STARTED_NO_MUTATIONS else MutationHistoryState.STARTED_WITH_MUTATIONS).exhaustive
        } else {
            MutationHistoryState.INVALID_FOR_HISTORY
        }).exhaustive

        // Paging continues from the date of the last preloaded entry; without preloaded history it
        // starts from the mutation's own date.
        this.lastKey = if (!mutationDetailsInfo.historyList.isNullOrEmpty()) {
            formatKey(mutationDetailsInfo.historyList!!.last().transactionDate)
        } else {
            formatKey(mutation.transactionDate)
        }
    }

    fun applyMutationPage(page: MutationPage?) {
        if (page != null) {
            // Pages are appended only when a list exists; without one, the state below still
            // becomes EMPTY.
            mutationDetailsInfo.historyList?.addAll(page.mutations)
            this.lastKey = page.lastKey
            // A null key on the page ends paging.
            this.hasMorePages = (page.lastKey != null)
            this.historyState = if (mutationDetailsInfo.historyList.isNullOrEmpty()) {
                MutationHistoryState.EMPTY
            } else {
                MutationHistoryState.LOAD_MUTATIONS
            }
        } else {
            // A null page is handled as a failed fetch.
            markError()
        }
    }

    fun markError() {
        this.hasMorePages = false
        this.lastKey = null
        this.historyState = MutationHistoryState.ERROR
    }

    fun markLoading() {
        this.historyState = MutationHistoryState.LOADING
    }

    fun createSearchParams(): SearchParams {
        val searchParams = SearchParams().apply {
            account = contract.contractIban
        }

        // The IBAN takes precedence when both identifiers exist. An account number of -1 counts as
        // absent, so with neither identifier searchText is left unset.
        if (mutation.ibanNumberCollector != null) {
            searchParams.searchText = mutation.ibanNumberCollector
        } else if (mutation.accountNumberCollector != -1L) {
            searchParams.searchText = mutation.accountNumberCollector.toString()
        }

        return searchParams
    }

    private fun loadHistoryItems(): List<ViewItem> {
        return mutationListTransformer.convert(mutationDetailsInfo.historyList)
    }

    private fun hasTransactionIdentifier(): Boolean {
        return mutation.ibanNumberCollector != null || mutation.accountNumberCollector > 0
    }

    private fun formatKey(key: String?): String? {
        // Keys are compared as plain strings, so a key that sorts after the mutation's date is
        // replaced by that date, and a null key falls back to it as well.
        val validKey = if (key == null || key > mutation.transactionDate) {
            mutation.transactionDate
        } else {
            key
        }

        var formatted: String? = null
        if (validKey != null && validKey.length > 13) {
            val builder = StringBuilder(validKey)
            builder.insert(4, "-")
            builder.insert(7, "-")
            builder.insert(10, "-")
            builder.insert(13, ".")
            builder.insert(16, ".")
            builder.insert(19, ".")
            builder.append("000")
            formatted = builder.toString()
        }
        return formatted
    }
}
