/*
 * Returns the contract manager's debitCards as the contracts for making a payment.
 */
package util.accountswitcher.usecase

import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.contract.ContractManager

class GetCachedContractsUseCase(private val accountsManager: ContractManager) {

    fun getCachedContractsToMakePayment(): ArrayList<Contract> = accountsManager.debitCards
}
