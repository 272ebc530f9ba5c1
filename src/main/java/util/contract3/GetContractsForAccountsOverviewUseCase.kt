/*
 * Builds the accounts overview as a flow. The filter becomes query parameters and contracts are
 * fetched with refresh forced. On that result, the repository's contract stream is paired with
 * external accounts, and each pair goes to the sorter.
 */
package util.contract3

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.ContractFilter
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import util.accounts.ContractFilterRequestMapper
import util.contracts3.ContractsRepository
import util.contracts3.ExternalAccountsRepository
import util.reload.Result
import util.reload.mapSuspend

class GetContractsForAccountsOverviewUseCase(
    private val contractsRepository: ContractsRepository,
    private val externalAccountsRepository: ExternalAccountsRepository,
    private val newContractQueryParamsTransformer: ContractFilterRequestMapper,
    private val overviewContractsFilterUseCase: AccountsOverviewSorter,
) {
    suspend fun execute(
        filter: ContractFilter = ContractFilter(null),
    ): Result<Flow<AccountsOverviewContracts>> {
        val queryParams = newContractQueryParamsTransformer.convert(filter)
        return contractsRepository.getContracts(queryParams, refresh = true).mapSuspend {
            val externalAccounts: Flow<List<ExternalAccount>> = if (externalAccountsRepository.isMultibankingEnabled()) {
                externalAccountsRepository.getExternalAccounts()
            } else {
                // combine emits only after every source has emitted once, so this single empty
                // emission lets the overview appear when multibanking is off.
                flowOf(emptyList())
            }
            combine(
                contractsRepository.getContractsFlow(),
                externalAccounts,
                overviewContractsFilterUseCase::sortAccounts,
            )
        }
    }
}
