/*
 * Returns the alias stored under the contract's contractId, or null when clearNotifications() or
 * its contractAliases yields none.
 */
package util.jc

import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.network.DashboardService

class ContractAliasLookup(private val prefsManager: DashboardService) {
    fun findAlias(contract: Contract): String? {
        return prefsManager.clearNotifications()?.contractAliases?.get(contract.contractId)
    }
}
