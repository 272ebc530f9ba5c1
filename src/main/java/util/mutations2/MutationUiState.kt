package util.mutations2

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.MutationDetailsUiModel

/**
 * PopulateUi carries the model to show; ResetUi carries no data.
 */
sealed class MutationUiState {
    data class PopulateUi(val uiModel: MutationDetailsUiModel) : MutationUiState()
    object ResetUi : MutationUiState()
}
