package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

/**
 * Groups free-text search state ([searchText], [searchActive]) with the filter sub-models:
 *   - [AmountFilterUiModel] → amount operations
 *   - [DateFilterUiModel]   → date operations
 *   - [DebitCreditUiModel]  → debit/credit operations
 */
class SearchUiModel(
    txtSearch: String,
    searchActive: Boolean,
    val debitCreditUiModel: DebitCreditUiModel,
    val amountUiModel: AmountFilterUiModel,
    val dateUiModel: DateFilterUiModel,
) {
    var searchText: String = txtSearch

    var searchActive: Boolean = searchActive

    /**
     * Only parsed amounts count, not typed text. A CUSTOM date option with no dates still counts
     * as a criterion. searchActive is ignored.
     */
    fun hasNoCriteria(): Boolean = searchText.isEmpty() &&
        !debitCreditUiModel.hasDebitCreditState() &&
        !amountUiModel.hasAmount() &&
        !dateUiModel.isDateFilterActive()
}
