/*
 * Holds the account contract screen's state: loading, a mapped contract overview, or no contract
 * found.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

sealed class AccountContractState {

    data class Overview(
        val result: SettingsEditAccountUiModel
    ): AccountContractState()

    object NoContract : AccountContractState()

    object Loading : AccountContractState()
}
