package com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.shared.models.Contract

/**
 * Comment section of the mutation details screen.
 */
class MutationCommentUiModel(
    private val contract: Contract,
    private val mutation: MutationItem,
)
