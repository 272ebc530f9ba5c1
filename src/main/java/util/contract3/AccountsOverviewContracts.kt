/*
 * Holds the outcome of sorting contracts into overview sections: payment accounts, external
 * accounts, investments, savings accounts and other products, each as its own list.
 */
package util.contract3

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount

data class AccountsOverviewContracts(
    val accounts: List<Contract2>,
    val externalAccounts: List<ExternalAccount>,
    val investments: List<Contract2>,
    val savingsAccounts: List<Contract2>,
    val products: List<Contract2>
)
