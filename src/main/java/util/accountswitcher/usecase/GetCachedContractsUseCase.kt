package util.accountswitcher.usecase

import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.contract.AccountsManager

class GetCachedContractsUseCase(private val accountsManager: AccountsManager) {

    /**
     * Reads the manager's cached list on each call; nothing is stored here.
     */
    fun getCachedContractsToMakePayment(): ArrayList<Contract> = accountsManager.cachedContractsToMakePayment
}
