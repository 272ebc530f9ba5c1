/*
 * Lists the date range choices for a search: none, four fixed look-back periods, or custom.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

enum class SearchDateOptionsState {
    EMPTY,
    LAST_30_DAYS,
    LAST_3_MONTHS,
    LAST_HALF_YEAR,
    LAST_YEAR,
    CUSTOM
}
