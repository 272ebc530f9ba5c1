/*
 * Builds a contract's display label as UiText. A non-empty alias stored under the contract id
 * wins. Without one, a credit card gets the string resource chosen by creditCardName, and any
 * other contract gets its plain product name.
 */
package util.contract3

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ContractType
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import util.format.creditCardName
import util.network.DashboardService
import util.state2.UiText

class ContractDisplayResolver (
    private val userPreferences: DashboardService
) {
    fun getContractDisplay(contract: Contract2): UiText {
        val contractAliases = userPreferences.clearNotifications()?.contractAliases
        val alias = contractAliases?.get(contract.id)
        return if (!alias.isNullOrEmpty()) {
            UiText.PlainText(alias)
        } else {
            if (contract.contractType == ContractType.CREDIT_CARD) {
                // productId must parse as an Int, since toInt throws NumberFormatException
                // otherwise.
                UiText.StringResourceText(creditCardName(contract.productId.toInt()))
            } else {
                UiText.PlainText(contract.productName)
            }
        }
    }
}
