/*
 * Holds the contract lists that SettingsAccountsContractsMapper turns into settings rows, plus
 * flags for credit cards and multibanking. That mapper reads only the five lists, and as a data
 * class this type gets value equality and copy.
 */
package util.productgroups

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount

data class SettingsAccountsContracts(
    val accounts: List<Contract2>,
    val externalAccounts: List<ExternalAccount>,
    val investments: List<Contract2>,
    val savingsAccounts: List<Contract2>,
    val products: List<Contract2>,
    val hasCreditCards: Boolean,
    val hasGivenApprovalCreditCards: Boolean,
    val isMultiBankingFeatureEnabled: Boolean
)
