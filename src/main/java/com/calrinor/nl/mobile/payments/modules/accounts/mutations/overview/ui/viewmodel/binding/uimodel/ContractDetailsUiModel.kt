/*
 * Gives a contract details screen its values, reading them on each access from a Contract, a
 * ContractTextFormatter and an AccruedInterestInfo. The icon and logo key come from the formatter.
 * Numbers, names and flags come straight from the contract, and the three accrued-interest values
 * are passed through from the provider unchanged. Nothing is stored beyond the three constructor
 * arguments.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

import android.text.SpannableStringBuilder
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.accountcard.AmountSpanFormatter
import util.accounts2.ContractTextFormatter
import util.masking.ContractMasking
import util.mutationsview.AccruedInterestInfo

class ContractDetailsUiModel(
    private val contract: Contract,
    private val contractPresenter: ContractTextFormatter,
    private val accruedInterestDetailsProvider: AccruedInterestInfo
) {
    val iconRes: Int
        get() {
            return contractPresenter.getIconResId(contract)
        }
    val accountType: LogoKey
        get() {
            return contractPresenter.getContractType(contract)
        }
    val primaryNumber: String?
        get() {
            return contract.productNumber
        }
    val secondaryNumber: String?
        get() {
            return contract.accountHolderName
        }
    val formattedIban: String
        get() {
            return ContractMasking.getMaskedNumber(contract)
        }
    /**
     * A fixed code for payment accounts and null for every other contract, which is the same test
     * ContractFlagsUiModel.hasBic uses.
     */
    val bic: String?
        get() {
            return if (contract.isPaymentAccount)
                "EXMPNL2A"
            else
                null
        }
    val currencyCode: String?
        get() {
            return contract.productName
        }

    val isSavingsAccount: Boolean
        get() = contract.isSavings

    val isPending: Boolean
        get() = contract.isVariableSavings

    /**
     * Formats the credit limit as a bold amount with its symbol, then toString drops the spans, so
     * only the plain text is returned. A null builder gives null.
     */
    val descriptionText: String?
        get() {
            val builder: SpannableStringBuilder? = AmountSpanFormatter.boldAmountWithSymbol(contract.creditLimit)
            return builder?.toString()
        }
    val accruedInterest: String?
        get() = accruedInterestDetailsProvider.getAccruedInterestInfoText()
    val hasAccruedInterest: Boolean
        get() = accruedInterestDetailsProvider.isAccruedInterestApplicable()
    val accruedInterestDetails: String?
        get() {
            return accruedInterestDetailsProvider.getAccruedInterestLabel()
        }
}
