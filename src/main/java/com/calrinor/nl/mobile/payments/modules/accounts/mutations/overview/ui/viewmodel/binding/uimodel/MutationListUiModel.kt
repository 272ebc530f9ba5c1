package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationPage
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.event.Event
import util.mapper3.MutationListMapper
import util.items.ViewItem

/**
 * The UIModel of the [MutationListUiModel]
 *
 * @param mutationListAdapterTransformer: A mapper used to transform the list of [MutationItem]s
 * into [ViewItem]s
 */
class MutationListUiModel(private val mutationListAdapterTransformer: MutationListMapper) {

    /**
     * The MutationItems that were loaded from the backend.
     */
    val mutations: MutableList<MutationItem> = mutableListOf()

    /**
     * The current state of the MutationList, starting at [MutationState.LOADING_INIT]. When there
     * are [MutationItem]s available, the state will update to [MutationState.LOAD_MUTATIONS]. When
     * no [MutationItem] were loaded, the state will update to [MutationState.EMPTY]. And in case of
     * an error, the state will update to [MutationState.ERROR]
     */
    var state: MutationState = MutationState.LOADING_INIT

    /**
     * Indicator if there is a next page with mutations
     */
    var hasNextPage = false
        private set

    /**
     * Token used for loading the next page of mutations
     */
    private var nextPageToken: String? = null

    /**
     * The used error data for the error block when an error occurs.
     */
    var error = ServerDataException(IceException.IceExceptionType.GENERIC)
        /**
         * The GENERIC default means error and errorIconRes have a value before any failure.
         */
        private set

    /**
     * The used error dialog as event for the error block when an error occurs.
     */
    var errorEvent: Event<Int>? = null
        private set

    /**
     * Indicator if the MutationResults are filtered.
     */
    var isFiltered = false
        private set

    /**
     * Converts the list of MutationItems into a list of ViewItems, followed by an empty item when
     * there is a next page or an end of list footer otherwise.
     */
    val listItems: MutableList<ViewItem>
        get() {
            // Exactly one item is always appended, so the list is never empty and its size is
            // mutations + 1. The item is an EmptyItem while more pages exist, otherwise the
            // end-of-list footer.
            val items: MutableList<ViewItem> = mutationListAdapterTransformer.convert(mutations).toMutableList()
            items.add(
                if (hasNextPage) ViewItem.EmptyItem
                else ViewItem.FooterItem(R.string.transactionsOverview_endOfList_body)
            )
            return items
        }

    /**
     * Updates the filtered indicator
     */
    fun setFiltered(active: Boolean) {
        isFiltered = active
    }

    /**
     * Sets the received new page of MutationItems into the uiModel and updates the page info needed
     * to update the state
     */
    fun update(
        page: MutationPage?,
        errorDialog: Int?,
        errorBlock: () -> Unit,
        emptyBlock: () -> Unit
    ) {
        if (page != null) {
            // Each key is a List of four values. List equality compares element by element, so the
            // set finds value duplicates. The first occurrence is kept and the order is preserved.
            val alreadySeen = HashSet<List<Any?>>()
            // Drop duplicate mutations with the same amount, transaction date,
            // source enquiry number and sequence number
            page.mutations
                .run {
                    filter { alreadySeen.add(listOf(it.amount.cents, it.transactionDate, it.sourceEnquiryNumber, it.sequenceNumber)) }
                }.also { mutations.run { clear(); addAll(it) } }

            nextPageToken = page.lastKey
            hasNextPage = nextPageToken != null
            if (mutations.isEmpty()) {
                emptyBlock()
                state = MutationState.EMPTY
            } else {
                // The error dialog event is set only when mutations are shown. Otherwise the
                // previous errorEvent stays as it is.
                setErrorEvent(errorDialog)
                state = MutationState.LOAD_MUTATIONS
            }
        } else {
            // A null page reports the stored error again. This is the last exception, or GENERIC
            // if none has occurred.
            onError(error, errorBlock)
        }
    }

    /**
     * When a load mutations error occurs, this sets the uiModel to the state ERROR and reset the
     * page info needed to restore. And the error close callback is used
     */
    fun onError(exception: ServerDataException, errorBlock: () -> Unit) {
        error = exception
        nextPageToken = null
        hasNextPage = false
        state = MutationState.ERROR
        // Called last, so the callback sees ERROR and the reset page info.
        errorBlock()
    }

    /**
     * Returns a text and action of the MutationList for use in the accessibility.
     */
    fun getSearchDescription(resources: Resources): String {
        val string1 = resources.getString(R.string.transactionsOverview_searchMutations)
        val string2 = resources.getString(R.string.transactionsOverview_hint_searchMutations_acc)
        // The label and the hint are joined with ", ", unlike the ". " used by the search chips.
        return "$string1, $string2"
    }

    /**
     * Based on the errorDialog, set an event for displaying a error message dialog
     */
    private fun setErrorEvent(errorDialog: Int?) {
        // A null, zero or negative id raises no dialog.
        if (errorDialog != null && errorDialog > 0) {
            errorEvent = Event(errorDialog)
        }
    }

    /**
     * Get correct animation for current error
     */
    val errorIconRes: Int
        get() = if (error.code == 1) {
            // Only error code 1 selects the no-connection animation. Every other code uses the
            // generic one.
            R.raw.feedback_error_noconnection
        } else {
            R.raw.feedback_error
        }

}
