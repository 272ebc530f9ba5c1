package util.contracts4

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Contract
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.ContractResult

/**
 * Extracts the contracts of a contract result.
 */
interface ContractExtractor {

    /**
     * Returns the validated contracts, one per contract id.
     */
    fun extractContracts(contractResult: ContractResult): List<Contract>
}
