/*
 * Picks a contract's name from the user's stored aliases, keyed by contract id. It uses the alias
 * when one exists and is non-empty; otherwise it uses the product name.
 */
package util.contract3

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import util.network.DashboardService

class ContractAliasResolver (
    private val userPreferences: DashboardService
) {
    fun getContractAlias(contract: Contract2): String {
        var alias = contract.productName
        // A null preferences object or a null alias map falls back to productName.
        val contractAliases = userPreferences.clearNotifications()?.contractAliases
        if (contractAliases != null) {
            val userPreferencesAlias = contractAliases[contract.id]
            if (!userPreferencesAlias.isNullOrEmpty()) {
                alias = userPreferencesAlias
            }
        }
        return alias
    }
}
