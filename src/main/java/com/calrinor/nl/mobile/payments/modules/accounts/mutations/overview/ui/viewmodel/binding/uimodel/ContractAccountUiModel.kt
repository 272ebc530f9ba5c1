/*
 * Turns one Contract into what an account row shows: icon, logo key, balance, texts and an
 * accessibility sentence. Every property is a getter, so each read asks the ContractPresenter2 or
 * the contract again and nothing is cached.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.accounts2.ContractPresenter2

class ContractAccountUiModel(
    private val contract: Contract,
    private val contractPresenter: ContractPresenter2,
    private val showInfo: Boolean
) {
    val iconRes: Int
        get() {
            return resolveIconRes()
        }

    val accountType: LogoKey?
        get() {
            return contractPresenter.getProductDetails(contract)
        }

    val balance: Amount?
        get() {
            return contract.balanceAmount
        }

    fun getTitle(res: Resources): String? {
        return contractPresenter.getContractName(res, contract)
    }

    fun getSubtitle(res: Resources): String? {
        return contractPresenter.getProductLabel(res, contract)
    }

    fun getDescription(res: Resources): CharSequence? {
        return contractPresenter.getExpiryText(res, contract)
    }

    /**
     * Joins title, subtitle and the caller's already formatted balance with commas, then adds a
     * string resource after a full stop. A null title or subtitle appears in the text as the word
     * null.
     */
    fun getAccessibilityText(res: Resources, balance: String): String {
        return "${getTitle(res)}, ${getSubtitle(res)}, $balance. " +
                res.getString(R.string.transactionsdetails_hint_accountDetails_acc)
    }

    /**
     * Needs both the constructor flag and a payment or savings contract, so showInfo true on any
     * other contract still gives false.
     */
    fun shouldShowInfo(): Boolean {
        return showInfo && (contract.isPaymentAccount || contract.isSavings)
    }

    /**
     * Savings contracts always get the fixed savings drawable, whatever the presenter would
     * return.
     */
    private fun resolveIconRes(): Int {
        return if (contract.isSavings) {
            R.drawable.pr_savings_saving
        } else
        contractPresenter.getProductIcon(contract)
    }
}
