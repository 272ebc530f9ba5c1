/*
 * Exposes two flags read live from a Contract: whether it is savings, and whether it is a payment
 * account, which is reported as hasBic.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

import com.calrinor.nl.mobile.payments.shared.models.Contract

class ContractFlagsUiModel(private val contract: Contract) {
    val isSavingsAccount: Boolean
        get() = contract.isSavings
    val hasBic: Boolean
        get() = contract.isPaymentAccount
}
