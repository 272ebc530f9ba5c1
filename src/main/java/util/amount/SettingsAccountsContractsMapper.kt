/*
 * Flattens the five lists of a SettingsAccountsContracts into one list of settings rows. Payment,
 * investment, savings and other contracts each become a ContractItem subtype with the same icon,
 * formatted number, preferred flag and logo. External accounts become a separate
 * ExternalAccountItem. Only payment rows take their name from the ContractAliasResolver; the other
 * contract rows use the ContractDisplayResolver.
 */
package util.amount

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsItemUiModel
import util.converter.Converter
import util.contract3.ContractAliasResolver
import util.contract3.ContractDisplayResolver
import util.format.formatAccountNumber
import util.format.productGroupIcon
import util.productgroups.SettingsAccountsContracts
import util.state2.UiText

class SettingsAccountsContractsMapper(
    private val aliasOrProductNameUseCase: ContractAliasResolver,
    private val otherProductNameOrAliasUseCase: ContractDisplayResolver
) : Converter<SettingsAccountsContracts, List<SettingsAccountsItemUiModel>> {

    /**
     * The result order is fixed: payment accounts, then external accounts, investments, savings
     * and products, each group in its input order. Empty lists add nothing, and the three boolean
     * flags of the input are not read here.
     */
    override fun convert(input: SettingsAccountsContracts): List<SettingsAccountsItemUiModel> {
        val mapList = mutableListOf<SettingsAccountsItemUiModel>().apply {
            addAll(input.accounts.map { account -> mapAccount(account) })
            addAll(input.externalAccounts.map { account -> mapExternalAccount(account) })
            addAll(input.investments.map { investment -> mapInvestment(investment) })
            addAll(input.savingsAccounts.map { savings -> mapSavings(savings) })
            addAll(input.products.map { product -> mapProduct(product) })
        }

        return mapList
    }

    /**
     * The alias is wrapped in UiText.PlainText before it is used as the name, while the other
     * mappers pass getContractDisplay's result straight through. isChecked mirrors isPreferred, so
     * a row starts ticked when its contract is already preferred.
     */
    private fun mapAccount(contract: Contract2) =
        SettingsAccountsItemUiModel.ContractItem.PaymentItem(
            contract = contract,
            iconResId = productGroupIcon(contract.productGroup),
            name = UiText.PlainText(aliasOrProductNameUseCase.getContractAlias(contract)),
            number = formatAccountNumber(contract),
            isChecked = contract.isPreferred,
            logoUrl = contract.logoUrl,
        )

    /**
     * The investment, savings and product mappers differ only in the ContractItem subtype they
     * build, so that subtype is what tells these rows apart.
     */
    private fun mapInvestment(contract: Contract2) =
        SettingsAccountsItemUiModel.ContractItem.InvestmentItem(
            contract = contract,
            iconResId = productGroupIcon(contract.productGroup),
            name = otherProductNameOrAliasUseCase.getContractDisplay(contract),
            number = formatAccountNumber(contract),
            isChecked = contract.isPreferred,
            logoUrl = contract.logoUrl,
        )

    private fun mapSavings(contract: Contract2) =
        SettingsAccountsItemUiModel.ContractItem.SavingItem(
            contract = contract,
            iconResId = productGroupIcon(contract.productGroup),
            name = otherProductNameOrAliasUseCase.getContractDisplay(contract),
            number = formatAccountNumber(contract),
            isChecked = contract.isPreferred,
            logoUrl = contract.logoUrl,
        )

    private fun mapProduct(contract: Contract2) =
        SettingsAccountsItemUiModel.ContractItem.ProductItem(
            contract = contract,
            iconResId = productGroupIcon(contract.productGroup),
            name = otherProductNameOrAliasUseCase.getContractDisplay(contract),
            number = formatAccountNumber(contract),
            isChecked = contract.isPreferred,
            logoUrl = contract.logoUrl,
        )

    /**
     * External accounts carry no Contract2, so the row keeps only the provider name and number.
     * Unlike the contract rows, it has no isChecked state, and isEnabled is always false.
     */
    private fun mapExternalAccount(account: ExternalAccount) =
        with(account) {
            // If groupInFours returns null, the raw account number is shown instead. The icon is
            // always the multibanking drawable, and the IBAN is never shown unmasked.
            SettingsAccountsItemUiModel.ExternalAccountItem(
                name = provider.name,
                number = CardNumberFormatter.groupInFours(accountNumber) ?: accountNumber,
                isEnabled = false,
                iconResId = R.drawable.pr_cards_multibanking,
            )
        }
}
