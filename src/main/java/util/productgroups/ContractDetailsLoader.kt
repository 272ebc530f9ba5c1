/*
 * Looks up one contract by id through invoke syntax, returning the repository's nullable Contract2
 * unchanged.
 */
package util.productgroups

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import util.contracts3.ContractsRepository

class ContractDetailsLoader(private val repo: ContractsRepository) {

	operator fun invoke(contractId: String): Contract2? = repo.getContract(contractId)
}
