package util.providers

import com.calrinor.nl.mobile.payments.shared.models.Contract

/**
 * Hands out the contracts it holds.
 */
interface ContractsProvider {
    fun getContracts(): List<Contract>
}
