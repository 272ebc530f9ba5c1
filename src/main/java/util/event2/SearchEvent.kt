/*
 * Defines a sealed set of search-filter events: chip, date and amount selections, text and amount
 * searches, and commands to open pickers or to apply or clear filters. Payloads carry raw UI
 * values, such as amounts as nullable strings and dates as nullable Longs, and the handler does
 * any parsing.
 */
package util.event2

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.SearchFilterChip
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.SearchDateOptionsState
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.SearchDebitCreditState

sealed class SearchEvent {

    data class ChipSelected(val chip: SearchFilterChip) : SearchEvent()

    object ClearChips : SearchEvent()

    data class DateOptionSelected(val state: SearchDateOptionsState) : SearchEvent()

    object OpenDatePicker : SearchEvent()

    /**
     * Both bounds default to null, so DateSelected() and one-sided ranges are valid values.
     */
    data class DateSelected(
        val from: Long? = null,
        val to: Long? = null
    ) : SearchEvent()

    data class AmountDebitCreditSelected(val state: SearchDebitCreditState) : SearchEvent()

    data class AmountValidated(
        val from: String?,
        val to: String?
    ) : SearchEvent()

    data class TextSearchPerformed(val searchText: String) : SearchEvent()

    /**
     * Has the same fields as AmountValidated, so only the event type separates validating from
     * searching.
     */
    data class AmountSearchPerformed(
        val from: String?,
        val to: String?
    ) : SearchEvent()

    data class DebitCreditOptionSelected(val state: SearchDebitCreditState) : SearchEvent()

    object ApplyFilters : SearchEvent()

    object ClearAllFilters : SearchEvent()

    object ClearTextSearch : SearchEvent()

    object ShowFilters : SearchEvent()

    object OpenAmountPicker : SearchEvent()
}
