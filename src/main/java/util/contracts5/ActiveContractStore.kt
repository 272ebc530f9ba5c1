/*
 * Holds the mortgage contracts fetched from the contract manager and hands out copies of them; it
 * registers itself as a change listener on the worker as soon as it is built.
 */
package util.contracts5

import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.ServerDataException
import util.contract.ContractManager
import util.listener.LogoChangeListener
import util.providers.ContractsProvider
import util.manager.LogoWorker

internal class ActiveContractStore(
    private val accountsManager: ContractManager,
    private val sessionEventBus: LogoWorker
) : LogoChangeListener, ContractsProvider {

    /**
     * Null until isAvailable has completed once, and getContracts returns an empty list until
     * then.
     */
    private var contracts: List<Contract>? = null

    @Throws(ServerDataException::class)
    override fun isAvailable() {
        // A ServerDataException thrown here leaves the previous list in place, because the field
        // is only assigned afterwards.
        val contracts = accountsManager.getContractList(false)

        this.contracts = contracts.filter { it.isMortgage() }
    }

    override fun getContracts(): List<Contract> = contracts?.toList() ?: listOf()

    override fun clearNotifications() = Unit

    init {
        sessionEventBus.addChangeListener(this)
    }
}
