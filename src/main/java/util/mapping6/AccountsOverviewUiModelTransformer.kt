/*
 * Turns grouped overview contracts into one flat list of row UI models. Each source list is mapped
 * by its own private function. Contract rows share the same name, number, logo and accessibility
 * mapping through the two injected transformers. External accounts are built from provider data
 * instead. Balances are rounded up before formatting, and a missing balance becomes empty text.
 */
package util.mapping6

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.Status
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Balance
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountItemUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.ExternalAccountItemAccessibilityUiModel
import util.accessibility3.separateValueForAnnouncement
import util.accountcard.AmountFormatter
import util.converter.Converter
import util.contract3.AccountsOverviewContracts
import util.format.formatAccountNumber
import util.format.getRoundedUpAmount
import util.format.productGroupIcon
import util.state2.UiText

class AccountsOverviewUiModelTransformer constructor(
    private val contractToNameCustomerNameUiModelTransformer: ContractUiMapper,
    private val contractToAccessibilityUiModelTransformer: ContractToAccessibilityUiModelTransformer,
) : Converter<AccountsOverviewContracts, List<AccountItemUiModel>> {

    /**
     * The output order is fixed: accounts, external accounts, investments, savings, then products.
     * For example, 2 accounts and 1 savings account give [Payment, Payment, Saving]. Empty input
     * lists add nothing, and all lists empty gives an empty result.
     */
    override fun convert(input: AccountsOverviewContracts): List<AccountItemUiModel> =
        input.accounts.map(::toAccountUiModel) +
            input.externalAccounts.map(::toExternalAccountUiModel) +
            input.investments.map(::toDetailAccountUiModel) +
            input.savingsAccounts.map(::toSavingsAccountUiModel) +
            input.products.map(::toCardAccountUiModel)

    /**
     * Payment, Investment and Saving rows are filled the same way; only the resulting variant
     * differs.
     */
    private fun toAccountUiModel(contract: Contract2) = AccountItemUiModel.ContractItem.Payment(
        contract = contract,
        iconResId = productGroupIcon(contract.productGroup),
        nameCustomerName = contractToNameCustomerNameUiModelTransformer.convert(contract),
        number = formatAccountNumber(contract),
        logoUrl = contract.logoUrl,
        contractItemAccessibilityModel = contractToAccessibilityUiModelTransformer.convert(contract),
        amount = balanceLabel(contract.status, contract.balance),
    )

    /**
     * External accounts always use the multibanking icon. If groupInFours returns null, the
     * unformatted account number is shown.
     */
    private fun toExternalAccountUiModel(account: ExternalAccount) = AccountItemUiModel.ExternalAccount(
        externalAccount = account,
        iconResId = R.drawable.pr_cards_multibanking,
        name = UiText.PlainText(account.provider.name),
        number = CardNumberFormatter.groupInFours(account.accountNumber) ?: account.accountNumber,
        amount = formatBalance(account.balance),
        balanceLoadingState = account.balanceLoadingState,
        externalAccountItemAccessibilityUiModel = toBalanceUiModel(account)
    )

    private fun toDetailAccountUiModel(contract: Contract2) = AccountItemUiModel.ContractItem.Investment(
        contract = contract,
        iconResId = productGroupIcon(contract.productGroup),
        nameCustomerName = contractToNameCustomerNameUiModelTransformer.convert(contract),
        number = formatAccountNumber(contract),
        logoUrl = contract.logoUrl,
        contractItemAccessibilityModel = contractToAccessibilityUiModelTransformer.convert(contract),
        amount = balanceLabel(contract.status, contract.balance),
    )

    /**
     * Saving also keeps the rounded balance as a raw value next to the formatted label; it is null
     * when the contract has no balance.
     */
    private fun toSavingsAccountUiModel(contract: Contract2) =
        AccountItemUiModel.ContractItem.Saving(
            contract = contract,
            iconResId = productGroupIcon(contract.productGroup),
            nameCustomerName = contractToNameCustomerNameUiModelTransformer.convert(contract),
            number = formatAccountNumber(contract),
            logoUrl = contract.logoUrl,
            contractItemAccessibilityModel = contractToAccessibilityUiModelTransformer.convert(contract),
            balance = contract.balance?.getRoundedUpAmount(),
            amount = balanceLabel(contract.status, contract.balance),
        )

    /**
     * Product rows carry no amount, so cards show no balance label.
     */
    private fun toCardAccountUiModel(contract: Contract2) =
        AccountItemUiModel.ContractItem.Product(
            contract = contract,
            iconResId = productGroupIcon(contract.productGroup),
            nameCustomerName = contractToNameCustomerNameUiModelTransformer.convert(contract),
            number = formatAccountNumber(contract),
            logoUrl = contract.logoUrl,
            contractItemAccessibilityModel = contractToAccessibilityUiModelTransformer.convert(contract),
        )

    /**
     * Expiry wins over the balance: an expired contract with a balance still shows the expired
     * label. A contract that is not expired and has no balance gets EmptyText.
     */
    private fun balanceLabel(status: Status, balance: Balance?) = when {
        status == Status.EXPIRED -> UiText.StringResourceText(R.string.accounts_label_expired)
        balance != null -> UiText.PlainText(AmountFormatter.format(balance.getRoundedUpAmount()).toString())
        else -> UiText.EmptyText
    }

    /**
     * No status check here. Empty text is used both when the balance is missing and when the
     * formatter returns null.
     */
    private fun formatBalance(balance: Balance?) = when {
        balance != null -> AmountFormatter.format(balance.getRoundedUpAmount())?.let {
            UiText.PlainText(it.toString())
        } ?: UiText.EmptyText
        else -> UiText.EmptyText
    }

    /**
     * The spoken model keeps the account number split for announcement and the amount as an
     * unformatted rounded value, not the display string.
     */
    private fun toBalanceUiModel(account: ExternalAccount) = ExternalAccountItemAccessibilityUiModel(
        balanceLoadingState = account.balanceLoadingState,
        name = account.provider.name,
        number = account.accountNumber.separateValueForAnnouncement(),
        amount = account.balance?.getRoundedUpAmount()
    )

}
