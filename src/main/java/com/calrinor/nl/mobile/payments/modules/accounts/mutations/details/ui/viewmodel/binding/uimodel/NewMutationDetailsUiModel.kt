package com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel

/**
 * Composite UI model for mutation details screen.
 * Aggregates the header, comment, info, actions and history UI models.
 */
data class NewMutationDetailsUiModel(
        val headerUiModel: MutationHeaderUiModel,
        val commentUiModel: MutationCommentUiModel,
        val infoUiModel: MutationInfoUiModel,
        val actionsUiModel: NewMutationDetailsActionsUiModel,
        val historyUiModel: MutationHistoryUiModel,
)
