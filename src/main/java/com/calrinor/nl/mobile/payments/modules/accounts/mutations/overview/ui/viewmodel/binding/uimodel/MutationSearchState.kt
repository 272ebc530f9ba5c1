/*
 * Lists four mutation search states: init, load mutations, empty and error.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

enum class MutationSearchState {
    INIT,
    LOAD_MUTATIONS,
    EMPTY,
    ERROR
}
