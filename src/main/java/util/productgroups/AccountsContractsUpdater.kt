/*
 * Passes the stored and the newly preferred contracts straight to
 * ContractsRepository.updatePreferredContracts and returns its Result unchanged, adding no checks
 * of its own.
 */
package util.productgroups

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import util.contracts3.ContractsRepository
import util.reload.Result

class AccountsContractsUpdater(
    private val repo: ContractsRepository
) {
    suspend fun updateContracts(
        stored: List<Contract2>,
        preferred: List<Contract2>
    ): Result<Unit> {
        return repo.updatePreferredContracts(stored, preferred)
    }
}
