/*
 * Bundles the header, info and actions UI models of one mutation details screen and holds the
 * instances it receives.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.viewmodel.binding.uimodel

class MutationDetailsUiModel(
    headerUiModel: MutationDetailsHeaderUiModel,
    infoUiModel: MutationDetailsInfoUiModel,
    actionsUiModel: NewMutationDetailsPRActionsUiModel
) {
    val header: MutationDetailsHeaderUiModel = headerUiModel
    val info: MutationDetailsInfoUiModel = infoUiModel
    val actions: NewMutationDetailsPRActionsUiModel = actionsUiModel
}
