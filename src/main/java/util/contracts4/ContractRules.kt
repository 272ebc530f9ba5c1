package util.contracts4

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewContractAction
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Contract

/**
 * Payment, credit or savings contract without a view-payments action, when transaction accounts are included.
 */
fun isTransferable(contract: Contract, includingTransactionAccounts: Boolean): Boolean =
    isQuickPayEligible(contract, includingTransactionAccounts)

/**
 * Chosen product group is card or payment service.
 */
internal fun isCardOrPaymentService(contract: Contract): Boolean = isCardOrPaymentGroup(contract)

/**
 * Chosen product group is garnishment.
 */
internal fun isGarnishment(contract: Contract): Boolean = isGarnishmentAccount(contract)

/**
 * Contract is inactive.
 */
internal fun isInactive(contract: Contract) = isInactiveContract(contract)

/**
 * Contract is part of an unknown product group.
 */
internal fun isUnknownGroup(contract: Contract) = isUnknownProductGroup(contract)

/**
 * Contract is part of the investment product group.
 */
internal fun isInvestmentGroup(contract: Contract) = isInvestmentProductGroup(contract)

/**
 * Contract is a payment, credit or savings account.
 */
internal fun isPaymentOrSavingsAccount(newContract: Contract) =
    isPaymentAccount(newContract) || isCreditAccount(newContract) || isSavingsAccount(newContract)

private fun isCardOrPaymentGroup(contract: Contract) =
    when (NewProductGroup.fromValue(contract.product.productGroup)) {
        // Contracts in these groups are shown by the validator even when inactive or in an
        // otherwise hidden state.
        NewProductGroup.CREDIT_CARDS_PRIVATE_AND_RETAIL, NewProductGroup.PAYMENT_SERVICES -> true
        else -> false
    }

/**
 * Garnishment accounts are likewise always shown, whatever their status or actions.
 */
private fun isGarnishmentAccount(contract: Contract) =
    NewProductGroup.fromValue(contract.product.productGroup) == NewProductGroup.GARNISHMENT_ACCOUNTS

/**
 * True only when the flag is set and the account lacks VIEW_PAYMENTS; a contract whose actions are
 * null counts as lacking it, since hasAction is then false.
 */
private fun isQuickPayEligible(newContract: Contract, showTransactionAccounts: Boolean) =
    showTransactionAccounts && isPaymentOrSavingsAccount(newContract) &&
            !hasAction(newContract, NewContractAction.VIEW_PAYMENTS)

/**
 * Chosen product group is payment accounts.
 */
private fun isPaymentAccount(newContract: Contract) =
    NewProductGroup.fromValue(newContract.product.productGroup) == NewProductGroup.PAYMENT_ACCOUNTS

/**
 * Chosen product group is credit accounts.
 */
private fun isCreditAccount(newContract: Contract) =
    when (NewProductGroup.fromValue(newContract.product.productGroup)) {
        // These three groups count as credit accounts for both the transferable check and
        // account-number filling.
        NewProductGroup.CREDITS_ACBS, NewProductGroup.CREDITS_MAHUKO_NON_REVOLVING_AAB, NewProductGroup.CREDITS_MAHUKO_REVOLVING -> true
        else -> false
    }

/**
 * Chosen product group is savings accounts.
 */
private fun isSavingsAccount(newContract: Contract) =
    when (NewProductGroup.fromValue(newContract.product.productGroup)) {
        // The two variable savings groups here are also the only groups allowed to replace an
        // earlier contract with the same id during deduplication.
        NewProductGroup.SAVINGS_ACCOUNTS, NewProductGroup.VARIABLE_SAVINGS_TOR_BONUS, NewProductGroup.VARIABLE_SAVINGS_TOR_FLAT -> true
        else -> false
    }

/**
 * Contract is inactive if it is active and has no balance, or if it is
 * neither active nor expired.
 */
private fun isInactiveContract(newContract: Contract) =
    isActive(newContract) && newContract.balance == null || (!isExpired(newContract)) && !isActive(
        newContract
    )

/**
 * Contract is active.
 */
private fun isActive(newContract: Contract) = newContract.status == "ACTIVE"

/**
 * Contract is expired.
 */
private fun isExpired(newContract: Contract) = newContract.status == "EXPIRED"

/**
 * Contract has action if the chosen action is present in the available actions.
 */
fun hasAction(newContract: Contract, action: NewContractAction): Boolean =
    hasActionByName(newContract, action)

/**
 * Contract has action if the chosen action is present in the available actions.
 */
private fun hasActionByName(newContract: Contract, action: NewContractAction) =
    newContract.actions?.firstOrNull { loAction -> loAction.name == action.name } != null

/**
 * Chosen product group is unknown.
 */
private fun isUnknownProductGroup(contract: Contract) =
    NewProductGroup.fromValue(contract.product.productGroup) === NewProductGroup.UNKNOWN

/**
 * Chosen product group is investments.
 */
private fun isInvestmentProductGroup(contract: Contract) =
    when (NewProductGroup.fromValue(contract.product.productGroup)) {
        // Profile fund settings counts as an investment group, so such a contract is hidden unless
        // it carries one of the three overview or settings actions.
        NewProductGroup.INVESTMENTS, NewProductGroup.PROFILE_FUND_SETTINGS -> true
        else -> false
    }
