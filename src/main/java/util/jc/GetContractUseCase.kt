/*
 * Loads the one contract passed in. Its id becomes a filter, and the mapper turns that filter into
 * repository parameters. A successful repository result is regrouped by ContractGrouper, while a
 * failure is returned unchanged.
 */
package util.jc

import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.ContractFilter
import util.accounts.ContractFilterRequestMapper
import util.accounts.ContractGrouper
import util.contract2.FilteredContractResult
import util.contracts3.ContractRepository
import util.extensions.exhaustive
import util.reload.Result

class GetContractUseCase(
    private val repo: ContractRepository,
    private val queryTransformer: ContractFilterRequestMapper,
    private val resultTransformer: ContractGrouper
) {

    suspend fun execute(contract: Contract): Result<FilteredContractResult> {
        // The filter set holds only this contract's id, so the query asks for a single contract.
        val params = queryTransformer.convert(ContractFilter(setOf(contract.contractId)))

        return when (val result = repo.getContracts(params)) {
            is Result.Success -> Result.Success(
                resultTransformer.convert(
                    result.value
                )
            )
            is Result.Failure -> result
        }.exhaustive
    }
}
