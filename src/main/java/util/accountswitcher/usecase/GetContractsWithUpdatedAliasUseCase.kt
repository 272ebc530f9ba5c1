/*
 * Sets each contract's productNumber to the alias keyed by its contractId, taken from the
 * dashboard service's clearNotifications result.
 */
package util.accountswitcher.usecase

import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.network.DashboardService

class GetContractsWithUpdatedAliasUseCase(private val prefsManager: DashboardService) {

    /**
     * Changes the contracts in place and returns the same argument.
     */
    fun<T> applyAliases(contracts: T): T {
        when (contracts) {
            is Collection<*> -> contracts.map {
                // A non-Contract element throws only after earlier elements were already changed.
                if (it !is Contract) throw IllegalArgumentException("Collection elements should be type of Contract")
                // The service is called once per contract. A missing result or alias sets
                // productNumber to null.
                it.productNumber =
                    prefsManager.clearNotifications()?.contractAliases?.get(it.contractId)
            }
            is Contract -> contracts.productNumber =
                prefsManager.clearNotifications()?.contractAliases?.get(contracts.contractId)
            else -> throw IllegalArgumentException("Parameter should be type of Contract or Collection<Contract>")
        }
        return contracts
    }
}
