/*
 * Lists four mutation list states: initial loading, load mutations, empty and error.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

enum class MutationState {
    LOADING_INIT,
    LOAD_MUTATIONS,
    EMPTY,
    ERROR
}
