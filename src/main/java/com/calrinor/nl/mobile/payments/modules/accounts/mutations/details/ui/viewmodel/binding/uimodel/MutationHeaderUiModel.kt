package com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.transformer.MutationUITypeMapper
import util.mutation.MutationDetailsInfo
import util.payments.ContractAliasResolver

/**
 * Header section of the mutation details screen.
 */
class MutationHeaderUiModel(
    private val mutation: MutationItem,
    private val aliasResolver: ContractAliasResolver,
    private val typeMapper: MutationUITypeMapper,
    private val mutationDetailsInfo: MutationDetailsInfo,
)
