/*
 * Sorts contracts into four lists (payment accounts, investments, savings and credit-type
 * products) by converting each product group string with NewProductGroup.fromValue. Every contract
 * lands in exactly one list, input order is kept, and groups not named in the when go to accounts.
 */
package util.accounts

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Contract
import util.contract2.FilteredContractResult
import util.extensions.identity
import util.converter.Converter

class ContractGrouper : Converter<List<Contract>, FilteredContractResult> {
    override fun convert(input: List<Contract>): FilteredContractResult {
        val accounts = ArrayList<Contract>()
        val investments = ArrayList<Contract>()
        val savingsAccounts = ArrayList<Contract>()
        val products = ArrayList<Contract>()

        for (contract in input) {
            when(NewProductGroup.fromValue(contract.product.productGroup)){
                NewProductGroup.PAYMENT_ACCOUNTS -> {
                    accounts.add(contract)
                }
                // Profile fund settings count as investments.
                NewProductGroup.INVESTMENTS,
                NewProductGroup.PROFILE_FUND_SETTINGS -> {
                    investments.add(contract)
                }
                // Both variable savings groups join the regular savings accounts.
                NewProductGroup.SAVINGS_ACCOUNTS,
                NewProductGroup.VARIABLE_SAVINGS_TOR_FLAT,
                NewProductGroup.VARIABLE_SAVINGS_TOR_BONUS -> {
                    savingsAccounts.add(contract)
                }
                // Mortgages, credit lines and credit cards all go to the products list.
                NewProductGroup.MORTGAGE,
                NewProductGroup.CREDITS_MAHUKO_NON_REVOLVING_AAB,
                NewProductGroup.CREDITS_ACBS,
                NewProductGroup.CREDIT_CARDS_PRIVATE_AND_RETAIL,
                NewProductGroup.CREDITS_MAHUKO_REVOLVING -> {
                    products.add(contract)
                }
                // Any other group is listed under accounts
                else -> {
                    accounts.add(contract)
                }
            }.identity()
        }

        // Argument order matters: accounts, investments, savings, then products; an empty input
        // gives four empty lists.
        return FilteredContractResult(accounts, investments, savingsAccounts, products)
    }
}
