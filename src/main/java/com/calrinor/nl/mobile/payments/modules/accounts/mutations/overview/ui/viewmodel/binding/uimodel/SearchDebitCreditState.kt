/*
 * Lists the debit or credit filter choices for a search, with EMPTY for neither.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

enum class SearchDebitCreditState {
    DEBIT,
    CREDIT,
    EMPTY
}
