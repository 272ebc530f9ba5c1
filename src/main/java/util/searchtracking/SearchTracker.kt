/*
 * Declares the analytics hooks for the search screen: opening and closing search, choosing a
 * filter chip, date or debit/credit option, clearing debit/credit, applying or resetting the
 * search, and opening each filter. TealiumSearchTracker implements them by sending one analytics
 * event per call.
 */
package util.searchtracking

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.SearchFilterChip
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.SearchDateOptionsState
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.SearchDebitCreditState

interface SearchTracker {

    fun trackSearchOpened()

    fun trackFilterChipSelected(chip: SearchFilterChip)
    fun trackDateOptionSelected(state: SearchDateOptionsState)
    fun trackDebitCreditSelected(state: SearchDebitCreditState)
    fun trackSearchClosed()

    fun trackDebitCreditCleared(state: SearchDebitCreditState)

    fun trackSearchApplied()
    fun trackSearchReset()

    fun trackAmountFilterOpened()
    fun trackDateFilterOpened()
    fun trackDebitCreditOpened()

}
