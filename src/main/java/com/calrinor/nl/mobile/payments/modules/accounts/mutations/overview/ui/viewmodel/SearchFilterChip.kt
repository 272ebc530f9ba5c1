/*
 * Enumerates three search filter kinds: debit/credit, amount and date.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel

enum class SearchFilterChip {
    DEBIT_CREDIT,
    AMOUNT,
    DATE
}
