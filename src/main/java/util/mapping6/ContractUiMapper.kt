/*
 * Builds the name and customer-name lines shown for a contract. A non-empty alias becomes the name
 * and hides the customer line. Otherwise the name comes from the card brand or the product name,
 * and the customer line is shown.
 */
package util.mapping6

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ContractType
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.NameCustomerNameUiModel
import util.converter.Converter
import util.format.creditCardName
import util.state2.UiText

class ContractUiMapper : Converter<Contract2, NameCustomerNameUiModel> {
    override fun convert(contract: Contract2): NameCustomerNameUiModel {
        // nullIfEmpty sends an empty alias down the same path as a missing one.
        val alias = contract.alias?.nullIfEmpty()
        return if (alias != null) {
            NameCustomerNameUiModel(
                name = UiText.PlainText(alias),
                customerName = UiText.PlainText(contract.customerInterpayName),
                showCustomerName = false,
            )
        } else {
            NameCustomerNameUiModel(
                name = buildAmount(contract),
                customerName = buildSubtitle(contract),
                showCustomerName = true,
            )
        }
    }

    private fun String.nullIfEmpty() = ifEmpty { null }

    private fun buildAmount(accountNumber: Contract2): UiText {
        return if (accountNumber.contractType == ContractType.CREDIT_CARD) {
            // Credit cards show a brand name looked up from the product id, so an id that
            // creditCardName does not list gets the silver Mastercard string.
            UiText.StringResourceText(creditCardName(accountNumber.productId.toInt()))
        } else {
            UiText.PlainText(accountNumber.productName)
        }
    }

    private fun buildSubtitle(userContract: Contract2): UiText {
        // An appearance type of "10" replaces the customer name with a fixed string resource.
        return if (userContract.appearanceType == "10") {
            UiText.StringResourceText(R.string.dashboard_cell_CJ_addition)
        } else {
            UiText.PlainText(userContract.customerInterpayName)
        }
    }
}
