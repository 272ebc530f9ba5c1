package util.search

import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.agreement.MortgageBannerStore

/**
 *
 * Filters contracts down to mortgage and investment contracts.
 *
 * It removes contracts when they are "dismissed".
 *
 * Priority is given to "Mortgage" -contracts.
 *
 * @param repo store queried for dismissed contracts
 *
 */
class ContractListFilter(
    private val repo: MortgageBannerStore
) {
    /**
     * Returns at most 2 contracts remaining after removing dismissed contracts
     * and contracts that are neither mortgage nor investment, mortgage contracts first.
     */
    fun filterContracts(contracts: List<Contract>?, preferredContracts: List<Contract>): List<Contract> =
        (contracts.orEmpty() + preferredContracts)
            .filterNot { repo.isDismissed(it.contractId) }
            .filter { isEligible(it) }
            .sortedWith(ContractComparator())
            .reversed()
            .take(2)

    private fun isEligible(contract: Contract) = contract.isMortgage() || contract.isInvestment()

    private class ContractComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            a as Contract
            b as Contract
            return compareValues(a.isMortgage(), b.isMortgage()) // Mortgage last here; the list is reversed afterwards
        }
    }
}
