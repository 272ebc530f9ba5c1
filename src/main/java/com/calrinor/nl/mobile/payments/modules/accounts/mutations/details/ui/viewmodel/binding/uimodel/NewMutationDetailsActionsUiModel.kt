package com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.date.DateParser
import util.date2.DateFormatter
import util.payments.ContractAliasResolver
import util.payments.TikkieEligibility
import util.text2.Translations

/**
 * Actions section of the mutation details screen; the refund flag and payment summary come from
 * the payment details fetch.
 */
class NewMutationDetailsActionsUiModel(
    private val contract: Contract,
    private val mutation: MutationItem,
    private val tikkieEligibility: TikkieEligibility,
    private val aliasResolver: ContractAliasResolver,
    private val dateFormatter: DateFormatter,
    private val dateParser: DateParser,
    private val translations: Translations,
) {
    var isRefundAllowed: Boolean = false
    var paymentSummary: PaymentSummary? = null

    /** A Tikkie request can be made of the mutation: a debit within the request limits, with the Tikkie app enabled. */
    val isTikkieAllowed: Boolean
        get() = tikkieEligibility.isEligible(contract, mutation.amount)
}
