/*
 * Orders ContractInnerList entries ascending by contract.id through compareValues;
 * DepotDetailsStatusUseCase sorts with it to derive a contract's index.
 */
package util.selfdirectedinvestment

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractsResult

class ContractIdComparator : Comparator<ContractsResult.ContractInnerList> {
    override fun compare(c0: ContractsResult.ContractInnerList, c1: ContractsResult.ContractInnerList): Int {
        return compareValues(c0.contract.id, c1.contract.id)
    }
}
