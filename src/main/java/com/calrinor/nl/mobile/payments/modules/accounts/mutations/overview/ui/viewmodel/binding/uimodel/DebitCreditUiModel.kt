/*
 * Tracks a single debit/credit filter choice and maps it to the string resource used for its chip
 * label, with EMPTY meaning no filter is set.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

import com.calrinor.nl.mobile.payments.R

/**
 * Holds the debit/credit filter state.
 *
 * Pure Algorithm: NO Android dependency.
 */
class DebitCreditUiModel {
    var debitCreditState: SearchDebitCreditState = SearchDebitCreditState.EMPTY
        private set

    /**
     * Stores the state as given, so EMPTY clears the filter here, whereas
     * AmountFilterUiModel.setDebitCreditState turns EMPTY into DEBIT.
     */
    fun setDebitCreditState(newState: SearchDebitCreditState) {
        debitCreditState = newState
    }

    fun hasDebitCreditState(): Boolean = debitCreditState != SearchDebitCreditState.EMPTY

    fun isCredit(): Boolean = debitCreditState == SearchDebitCreditState.CREDIT

    fun isDebit(): Boolean = debitCreditState == SearchDebitCreditState.DEBIT

    /**
     * EMPTY yields the generic chip label rather than a debit or credit label.
     */
    fun getDebitCreditLabelRes() = when (debitCreditState) {
        SearchDebitCreditState.DEBIT -> R.string.searchMutations_creditDebitSheet_debit
        SearchDebitCreditState.CREDIT -> R.string.searchMutations_creditDebitSheet_credit
        SearchDebitCreditState.EMPTY -> R.string.searchMutations_chip_creditDebit
    }
}
