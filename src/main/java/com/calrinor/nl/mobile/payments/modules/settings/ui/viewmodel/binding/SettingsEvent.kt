/*
 * Enumerates user input from the settings screen; click events with a payload compare by value,
 * while payload-free ones are singleton objects.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

sealed class SettingsEvent {

    data class OnPencilClicked(
        val contractId: String,
    ) : SettingsEvent()

    data class OnActionItemClicked(
        val actionType: SettingsAccountsItemUiModel.ActionType,
    ) : SettingsEvent()

    object OnBackClicked : SettingsEvent()

    object OnRetryClicked : SettingsEvent()

    object OnContinueClicked : SettingsEvent()
}
