/*
 * Gives the two render states for mutation details: fill the view from a
 * NewMutationDetailsUiModel, or reset it.
 */
package util.mutations2

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.NewMutationDetailsUiModel

sealed class MutationUiState {
    data class PopulateUi(val uiModel: NewMutationDetailsUiModel) : MutationUiState()
    object ResetUi : MutationUiState()
}
