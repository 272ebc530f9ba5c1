/*
 * Turns a contract result into a list holding one contract per id. Each entry must first pass the
 * validator's visibility check, with transaction accounts included. Payment, credit and savings
 * accounts that lack an account number then get one built from their contract number. A linked map
 * keyed by id keeps the order in which contracts were first seen while duplicates are resolved.
 */
package util.contracts4

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Contract
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.ContractResult
import util.device5.CheckedCodes
import util.extensions.doNothing
import util.extensions.exhaustive

class ContractDeduplicator(
    private val contractsValidator: ContractValidator,
    private val toggleConfig: FeatureToggleChecker
) : ContractExtractor {

    /**
     * A duplicate id is resolved in one of three ways: the first contract for an id is stored,
     * shouldKeepExisting can keep the stored one, and otherwise only a variable savings duplicate
     * replaces it while any other duplicate is dropped.
     */
    override fun extractContracts(contractResult: ContractResult): List<Contract> =
        contractResult.contractList
            .filter { contractsValidator.isVisible(it.contract, true) }
            // filter out invalid contract(s)
            .map { fillAccountNumber(it.contract) }
            .fold(linkedMapOf<String, Contract>()) { accumulated, contract ->
                val key = contract.id
                when {
                    !accumulated.containsKey(key) -> accumulated[key] = contract
                    shouldKeepExisting(accumulated[key], contract) -> Unit
                    else -> when (NewProductGroup.fromValue(contract.product.productGroup)) {
                        NewProductGroup.VARIABLE_SAVINGS_TOR_FLAT, NewProductGroup.VARIABLE_SAVINGS_TOR_BONUS -> {
                            // Removing before reinserting moves the key to the end of the linked
                            // map's order; a plain put on an existing key would replace the value
                            // but keep its first position.
                            accumulated.remove(key)
                            accumulated[key] = contract
                        }
                        else -> doNothing()
                    }.exhaustive
                }
                accumulated
            }
            .values.toList()

    /**
     * True only when an entry is already stored, the incoming product id is 413, the toggle is on
     * and the stored contract is a payment account; in that case the stored contract wins.
     */
    fun shouldKeepExisting(existing: Contract?, contract: Contract): Boolean =
        existing != null && contract.product.id == 413L && toggleConfig.isJgrAsPaymentAccount() &&
            NewProductGroup.fromValue(existing.product.productGroup) == NewProductGroup.PAYMENT_ACCOUNTS

    /**
     * Derives the account number from the contract number when it is missing,
     * for payment, savings and credit accounts.
     */
    private fun fillAccountNumber(contract: Contract): Contract =
        (if (isPaymentOrSavingsAccount(contract)) {
            // A null or empty account number counts as missing, and an account number that is
            // present is kept unchanged.
            if (contract.accountNumber.isNullOrEmpty()) {
                contract.copy(accountNumber = CheckedCodes.buildCheckedCode(contract.contractNumber)
                )
            } else {
                contract
            }
        } else {
            contract
        }).exhaustive

    companion object

}
