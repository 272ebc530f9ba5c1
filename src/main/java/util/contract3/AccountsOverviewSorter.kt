/*
 * Splits a contract list into the overview sections. sortAccounts first calls
 * filterCreditCardsIfNotApproved, which reads the credit card approval flag from the
 * DashboardService and may drop credit cards. It then keeps only preferred contracts and routes
 * each one by product group into one of four new lists. External accounts pass through unchanged.
 */
package util.contract3

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ContractType
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount
import util.extensions.identity
import util.network.DashboardService

class AccountsOverviewSorter(
    private val userPreferencesCacheManager: DashboardService
) {
    /**
     * Each call builds fresh lists, and order within a section follows the input order. For
     * example, a preferred SAVINGS_ACCOUNTS contract lands in savingsAccounts, while a
     * non-preferred contract of any group is dropped.
     */
    suspend fun sortAccounts(
        list: List<Contract2>,
        externalAccounts: List<ExternalAccount>
    ): AccountsOverviewContracts {
        val mutableAccounts = mutableListOf<Contract2>()
        val mutableInvestments = mutableListOf<Contract2>()
        val mutableSavings = mutableListOf<Contract2>()
        val mutableProducts = mutableListOf<Contract2>()

        // CreditCards get filtered out if approval not given
        filterCreditCardsIfNotApproved(list).filter { it.isPreferred }.forEach { contract ->
            when (contract.productGroup) {
                // The else branch also sends every product group not named here to accounts, so a
                // contract with an unmapped group still appears.
                NewProductGroup.PAYMENT_ACCOUNTS -> mutableAccounts.add(contract)
                NewProductGroup.INVESTMENTS,
                NewProductGroup.PROFILE_FUND_SETTINGS -> mutableInvestments.add(contract)
                NewProductGroup.SAVINGS_ACCOUNTS,
                NewProductGroup.VARIABLE_SAVINGS_TOR_BONUS,
                NewProductGroup.VARIABLE_SAVINGS_TOR_FLAT -> mutableSavings.add(contract)
                // Credit cards, the credit groups and mortgages all share the products section.
                NewProductGroup.CREDIT_CARDS_PRIVATE_AND_RETAIL,
                NewProductGroup.CREDITS_ACBS,
                NewProductGroup.CREDITS_MAHUKO_NON_REVOLVING_AAB,
                NewProductGroup.CREDITS_MAHUKO_REVOLVING,
                NewProductGroup.MORTGAGE -> mutableProducts.add(contract)
                else -> mutableAccounts.add(contract)
            }.identity()
        }

        return AccountsOverviewContracts(
            accounts = mutableAccounts,
            externalAccounts = externalAccounts,
            investments = mutableInvestments,
            savingsAccounts = mutableSavings,
            products = mutableProducts
        )
    }

    /**
     * The flag is read on every call. Without approval, every contract of type CREDIT_CARD is
     * removed; with approval, the list is returned unchanged.
     */
    private fun filterCreditCardsIfNotApproved(list: List<Contract2>): List<Contract2> {
        val approvedCreditCard = userPreferencesCacheManager.clearNotifications().hasGivenApprovalCreditCards()
        return if (!approvedCreditCard) {
            list.filter { it.contractType != ContractType.CREDIT_CARD }
        } else list
    }
}
