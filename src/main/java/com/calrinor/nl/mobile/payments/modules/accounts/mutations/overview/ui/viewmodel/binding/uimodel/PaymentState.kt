/*
 * Lists the four states PaymentMutationsUiModel assigns: initial loading, loaded payments, empty
 * and error.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

enum class PaymentState {
    LOADING_INIT,
    LOAD_PAYMENTS,
    EMPTY,
    ERROR
}
