/*
 * Loads contracts from the service, filters and converts them, orders them by stored preference,
 * and keeps them in a cache manager whose contents are pushed to a state flow for observers.
 * getContracts loads or reuses the main list, stores the preference manager's credit card
 * contracts, optionally refreshes credit cards, then emits the cache. Preference updates rewrite
 * flags and order in the cache and emit again. The repository registers itself for session events
 * at construction, so session start or end wipes both flow and cache.
 */
package util.contracts3

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.managers.ContractDashboardMapper
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.managers.ContractsCacheManager
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewContractQueryParams
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.ContractResult
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import util.accounts.ContractMapper
import util.contracts4.ContractExtractor
import util.manager.LogoWorker
import util.provider.ContractProvider
import util.dispatchers.DispatcherProvider
import util.network.DeviceSessionService
import util.reload.Result
import util.reload.map
import util.reload.mapSuspend

class ContractsRepository(
    private val contractsService: ContractsService,
    private val contractsFilter: ContractExtractor,
    private val contractTransformer: ContractMapper,
    private val cacheManager: ContractsCacheManager,
    private val preferencesManager: ContractDashboardMapper,
    private val sessionManager: DeviceSessionService,
    sessionEventBus: LogoWorker
) : ContractProvider {

    /**
     * Starts empty and changes only through emitCachedContracts and clearContracts.
     */
    private val contractsFlow = MutableStateFlow<List<Contract2>>(emptyList())

    init {
        sessionEventBus.addObserver(this)
    }

    fun getContractsFlow(): Flow<List<Contract2>> = contractsFlow

    fun getCachedContracts() = cacheManager.getContracts()

    fun getStoredContracts() = cacheManager.getPreferredContracts()

    fun getContract(contractId: String) = cacheManager.getContractById(contractId)

    suspend fun getContracts(
        query: NewContractQueryParams,
        refresh: Boolean,
        refreshCreditCards: Boolean = false
    ): Result<List<Contract2>> =
        loadContracts(query, refreshCreditCards).mapSuspend {
            // The main list reload above is driven by refreshCreditCards, not by refresh; refresh
            // only decides whether credit cards are fetched here.
            cacheManager.putContracts(preferencesManager.getCreditCardContracts())
            // The credit card result is discarded, so a failure here does not turn the overall
            // result into a failure.
            if (refresh) getCreditCardContracts(refreshCreditCards)
            // Emitting after the credit card step lets observers see the cache after both updates.
            emitCachedContracts()
            getCachedContracts()
        }

    internal suspend fun getCreditCardContracts(refresh: Boolean) =
        if (!refresh && cacheManager.isCreditCardsLoaded)
            Result.Success(cacheManager.getCreditCards())
        else sessionManager.getSession()?.pushToken?.let { pushToken ->
            contractsService.getCreditCardContractResult(pushToken).mapSuspend { result ->
                contractsFilter.extractContracts(result)
                    .map(contractTransformer::convert)
                    .also(cacheManager::putCreditCards)
                    .also { updatePreferredContracts(cacheManager.getPreferredContracts()) }
                // Returns the cache contents rather than the freshly mapped list.
                cacheManager.getCreditCards()
            }
        } ?: Result.Failure(
            ServerDataException(IceException.IceExceptionType.CLIENT, "No session available")
        )

    suspend fun updatePreferredContracts(
        contracts: List<Contract2>,
        preferredContracts: List<Contract2> = emptyList()
    ) = withContext(DispatcherProvider.io) {
        // The preference manager's result is returned unchanged; the cache is rewritten only on
        // success.
        val result = preferencesManager.updateContracts(contracts)
        if (result is Result.Success) {
            getCachedContracts()
                .map { it.copy(isPreferred = contracts.any { pref -> pref.id == it.id }) }
                // Position in the new order; unknown ids fall back to preferredContracts
                .sortedBy {
                    // Example: contracts [B, A], preferredContracts [C], cache A, B, C gives keys
                    // 1, 0, 0, so the stable sort yields B, C, A; ids found in neither list get -1
                    // and move to the front.
                    contracts.indexOfFirst { pref -> pref.id == it.id }.takeIf { it >= 0 }
                        ?: preferredContracts.indexOfFirst { contract -> contract.id == it.id }
                }
                .also(cacheManager::putContracts)
                .also { emitCachedContracts() }
        }
        result
    }

    private suspend fun loadContracts(query: NewContractQueryParams, refresh: Boolean) =
        if (!refresh && cacheManager.isContractsLoaded)
            /**
             * Reuses the cache without calling the service when no refresh is asked and contracts
             * were loaded before.
             */
            Result.Success(getCachedContracts())
        else contractsService.getContractResult(query).map { result ->
            extractFilteredContracts(result)
                .also(cacheManager::putContracts)
            // The service result is mapped only on success, and the value handed back is the cache
            // rather than the extracted list.
            getCachedContracts()
        }

    private fun extractFilteredContracts(result: ContractResult) =
        contractsFilter.extractContracts(result)
            .map(contractTransformer::convert)
            .let(::sortByPreference)

    private fun sortByPreference(contracts: List<Contract2>): List<Contract2> {
        val preferredIds = preferencesManager.getContractIds()
        // Ids absent from the preference list get -1 and sort first; ties keep input order.
        // Example: preferredIds [x, y], contracts [y, z, x] gives keys 1, -1, 0, so z, x, y.
        return contracts.sortedBy { contract ->
            preferredIds.indexOfFirst { it == contract.id }
        }
    }

    private fun emitCachedContracts() {
        contractsFlow.value = getCachedContracts()
    }

    fun clearContracts() {
        // Clears only the flow; the cache keeps its contents.
        contractsFlow.value = emptyList()
    }

    /**
     * onSessionEnd and onSessionStart both empty the flow and the cache.
     */
    private fun reload() {
        clearContracts()
        cacheManager.clear()
    }

    override fun onSessionStart() = reload()

    override fun onSessionEnd() = reload()
}
