/*
 * Represents the reissue screen as loading, idle, or showing the retrieved change-address state
 * model.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

sealed class ReissueUiState {
    object Loading : ReissueUiState()
    object Idle : ReissueUiState()
    data class RetrieveUiState(
        val reissueChangeAddressUiStateModel: ReissueChangeAddressUiStateModel,
    ) : ReissueUiState()
}
