/*
 * Supplies the header's display name, the counter account's IBAN grouped for reading, and the
 * amount. Each value is read from the mutation when it is asked for.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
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
) {
    /**
     * Computed on each read and not stored; it returns the mutation's displayName as it is.
     */
    val alias: String
        get() = mutation.displayName

    /** The counter account's IBAN in groups of four; null without one. */
    val subtitle: String?
        get() = mutation.ibanNumberCollector?.let { CardNumberFormatter.groupInFours(it) }

    /**
     * Null when the mutation carries no amount.
     */
    fun getAmount(): Amount? = mutation.amount
}
