package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

/**
 * UiDataModel of the mutations overview, combining the header and footer ui models.
 *
 * @param headerUiModel The ui model used for the header.
 * @param footerUiModel The ui model used for the footer.
 */
data class MutationsOverviewUiModel(
    val headerUiModel: ContractAccountUiModel,
    val footerUiModel: ContractFlagsUiModel
)
