/*
 * Builds the screen-reader description of a contract row. Payment, investment, savings, mortgage
 * and credit card contracts get a full model; any other type gets the shared empty model. A full
 * model names the contract by its stored alias when one exists, or otherwise by an
 * appearance-based type and product subtitle. The spoken number depends on the contract type.
 */
package util.mapping6

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ContractType
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountAccessibilityType
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.ContractItemAccessibilityUiModel
import util.accessibility3.separateValueForAnnouncement
import util.converter.Converter
import util.device5.CheckedCodes
import util.format.creditCardName
import util.format.formatAccountNumber
import util.format.getRoundedUpAmount
import util.network.DashboardService
import util.state2.UiText

class ContractToAccessibilityUiModelTransformer(
    private val userPreferencesCacheManager: DashboardService
) : Converter<Contract2, ContractItemAccessibilityUiModel> {

    override fun convert(contract: Contract2) = when(contract.contractType) {
        ContractType.PAYMENT,
        ContractType.INVESTMENT,
        ContractType.SAVINGS,
        ContractType.MORTGAGE,
        ContractType.CREDIT_CARD ->
            toWithAliasUiModel(contract)
        else ->
            ContractItemAccessibilityUiModel.empty
    }

    /**
     * Codes are compared as exact strings, so "02" would not match "2"; any unlisted code falls
     * back to DEFAULT.
     */
    private fun toAccessibilityType(appearanceType: String) = when (appearanceType) {
        "10" -> AccountAccessibilityType.CJ
        "2" -> AccountAccessibilityType.MINOR
        else -> AccountAccessibilityType.DEFAULT
    }

    /**
     * The alias is looked up by contract id in the result of clearNotifications(). A null result,
     * a null alias map or a missing key all give a null alias, because plain let runs even on
     * null.
     */
    private fun toWithAliasUiModel(contract: Contract2) =
        userPreferencesCacheManager.clearNotifications()?.contractAliases?.get(contract.id).let { alias ->
            val rawBalanceAmount = contract.balance?.getRoundedUpAmount()
            // A null or empty alias gives the descriptive model. Otherwise the type is WITH_ALIAS
            // and the alias replaces the product name. Customer name, number and amount are the
            // same in both branches.
            if (alias.isNullOrEmpty()) {
                ContractItemAccessibilityUiModel(
                    type = toAccessibilityType(contract.appearanceType),
                    productName = toAccountSubtitle(contract),
                    customerName = contract.customerInterpayName,
                    number = contract.formatAccountNumber(),
                    amount = rawBalanceAmount,
                )
            } else {
                ContractItemAccessibilityUiModel(
                    type = AccountAccessibilityType.WITH_ALIAS,
                    productName = UiText.PlainText(alias),
                    customerName = contract.customerInterpayName,
                    number = contract.formatAccountNumber(),
                    amount = rawBalanceAmount,
                )
            }
        }

    private fun toAccountSubtitle(contract: Contract2) =
        if (contract.contractType == ContractType.CREDIT_CARD) {
            // productId must parse as an Int; a non-numeric id throws NumberFormatException here.
            UiText.StringResourceText(creditCardName(contract.productId.toInt()))
        } else {
            UiText.PlainText(contract.productName)
        }

    private fun Contract2.formatAccountNumber() = when (contractType) {
        ContractType.PAYMENT -> formatIban()
        // Only the last four characters of the formatted number are announced; for example, "1234
        // 5678 9012 3456" becomes "3456".
        ContractType.CREDIT_CARD -> formatAccountNumber(this).takeLast(4)
            .separateValueForAnnouncement()
        else -> contractNumber.separateValueForAnnouncement()
    }

    private fun Contract2.formatIban() =
        with(accountNumber) {
            // When the account number is null or empty, a checked code built from the contract
            // number is announced instead.
            if (this.isNullOrEmpty()) {
                CheckedCodes.buildCheckedCode(contractNumber).separateValueForAnnouncement()
            } else {
                this.separateValueForAnnouncement()
            }
        }

}
