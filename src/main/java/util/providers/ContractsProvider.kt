package util.providers

import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.ServerDataException

/**
 * Holds the customer's mortgage contracts, reloaded on demand.
 */
interface ContractsProvider {
    @Throws(ServerDataException::class)
    fun isAvailable()

    fun getContracts(): List<Contract>

    fun clearNotifications()
}
