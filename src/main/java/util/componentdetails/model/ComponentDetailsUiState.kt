/*
 * Models a load outcome: either the four parts of the details screen, or an error carrying its
 * display text.
 */
package util.componentdetails.model

import util.directactions.DirectActionsState

sealed class ComponentDetailsUiState {

    data class ComponentDetailsSuccess(
        val detailsHeaderData: ComponentDetailsHeaderData,
        val directActions: DirectActionsState,
        val detailsInfoData: ComponentDetailsInfoData,
        val componentAmounts: ComponentAmountsModel
    ) : ComponentDetailsUiState()

    data class ComponentDetailsError(val text: String) : ComponentDetailsUiState()
}
