/*
 * Holds the states of the settings overview: empty, loaded with a SettingsAccountsUiModel plus the
 * SettingsItemChange for the adapter, a load error, or a save error.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

sealed class OverviewState {
    object OverviewEmpty : OverviewState()
    data class OverviewLoaded(val result: SettingsAccountsUiModel, val adapterUpdateAction: SettingsItemChange) :
        OverviewState() {
        override fun toString(): String =
            "Overview(result=$result, adapterUpdateAction=$adapterUpdateAction)"
    }

    data class OverviewError(val error: Exception) : OverviewState() {
        override fun toString(): String = "Error(e=$error)"
    }

    /**
     * Being its own type, a failed save can be told apart from OverviewError in a when.
     */
    data class OverviewSaveError(val error: Exception) : OverviewState() {
        override fun toString(): String = "SaveError(e=$error)"
    }
}
