/*
 * Caches external accounts in a nullable state flow and fills it from the service in two passes:
 * first the accounts without balances, then the same accounts with each balance fetched through
 * its link. Each pass checks the user's opt-in status first and publishes an empty list when it is
 * false or cannot be read. This object registers itself as a session observer, and session start
 * and end put the cache back to null. refresh cancels any running refresh job and then runs both
 * passes in order in one coroutine.
 */
package util.contracts3

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.ExternalAccountBalanceResultWrapper
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Link
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.UserOptInRegistrationStatusResultWrapper
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import util.accounts.ExternalAccountMapper
import util.manager.LogoWorker
import util.provider.ContractProvider
import util.reload.Result
import util.reload.mapSuspend
import util.text2.Translations

class ExternalAccountsRepository(
    private val service: ExternalAccountsService,
    private val transformer: ExternalAccountMapper,
    private val functionalitiesBundleDbManager: Translations,
    private val coroutineScope: CoroutineScope,
    sessionEventBus: LogoWorker,
) : ContractProvider {
    /**
     * Null means not loaded yet. getExternalAccounts drops null, so collectors wait until a pass
     * publishes, while an empty list reaches them as a real value.
     */
    private val accountsFlow = MutableStateFlow<List<ExternalAccount>?>(null)
    /**
     * Only the latest refresh job is kept, so calling refresh twice cancels the first run before
     * it can overwrite the second.
     */
    private var refreshJob: Job? = null

    init {
        sessionEventBus.addObserver(this)
    }

    override fun onSessionStart() {
        resetState()
    }

    override fun onSessionEnd() {
        coroutineScope.cancel()
        resetState()
    }

    fun getExternalAccounts(): Flow<List<ExternalAccount>> = accountsFlow.filterNotNull()

    fun refresh() {
        refreshJob?.cancel()
        refreshJob = coroutineScope.launch {
            // The quick pass publishes the list first, and the balance pass then replaces it.
            // Because both run sequentially, the list with balances always lands last.
            getExternalAccountsWithoutBalance() // first half - accounts
            getExternalAccountsWithBalance() // second half - accounts with balance
        }
    }

    /**
     * With refresh false the fresh list is returned, but it is published only while the cache is
     * still null. For example, a cached list of three accounts with balances is kept.
     */
    suspend fun getExternalAccountsWithoutBalance(refresh: Boolean = true): Result<List<ExternalAccount>> {
        if (!getUserOptInRegistrationStatus()) {
            clearAccounts()
            return Result.Failure(ServerDataException(IceException.IceExceptionType.GENERIC, "User did not opt in for external accounts"))
        }

        val result = service
            .getExternalAccounts()
            .mapSuspend { resultWrapper ->
                val accountsWithoutBalance = resultWrapper.accounts.map { transformer.convert(it.account) }
                if (refresh || accountsFlow.value == null) {
                    accountsFlow.value = accountsWithoutBalance
                }
                return@mapSuspend accountsWithoutBalance
            }
        // On failure, only an unloaded cache is turned into an empty list so collectors stop
        // waiting. A list that is already shown stays in place.
        if (result is Result.Failure) {
            if (accountsFlow.value == null) {
                clearAccounts()
            }
        }
        return result
    }

    suspend fun getExternalAccountsWithBalance(): Result<List<ExternalAccount>> {
        if (!getUserOptInRegistrationStatus()) {
            clearAccounts()
            return Result.Failure(ServerDataException(IceException.IceExceptionType.GENERIC, "User did not opt in for external accounts"))
        }

        val result = service
            .getExternalAccounts()
            .mapSuspend { resultWrapper ->
                val accountsWithBalance = resultWrapper.accounts.map {
                    // Balances are fetched one account at a time. A missing link or a failed call
                    // gives NOT_AVAILABLE for that account instead of failing the whole list.
                    it.account.copy(
                        balance = getExternalAccountBalance(it.account.links?.balance),
                    )
                }
                val externalAccounts = accountsWithBalance.map(transformer::convert)
                accountsFlow.value = externalAccounts
                return@mapSuspend externalAccounts
            }
        if (result is Result.Failure) {
            if (accountsFlow.value == null) {
                clearAccounts()
            }
        }
        return result
    }

    fun clearAccounts() {
        accountsFlow.value = emptyList()
    }

    fun isMultibankingEnabled(): Boolean =
        functionalitiesBundleDbManager.getBoolean(FUNCTIONALITIES_FEATURE_MULTIBANKING, false)

    private suspend fun getUserOptInRegistrationStatus(): Boolean {
        val result = service.getUserOptInRegistrationStatus()
        // A failed status call counts as not opted in.
        val wrapper: UserOptInRegistrationStatusResultWrapper? = if (result is Result.Success) result.data else null
        return wrapper?.userOptInRegistrationStatus?.hasUserOptedIn ?: false
    }

    private suspend fun getExternalAccountBalance(balanceLink: Link?): ExternalAccountBalanceResultWrapper {
        if (balanceLink == null) return ExternalAccountBalanceResultWrapper.NOT_AVAILABLE
        val result = service.getExternalAccountBalance(balanceLink)
        return (if (result is Result.Success) result.data else null)
            ?: ExternalAccountBalanceResultWrapper.NOT_AVAILABLE
    }

    private fun resetState() {
        refreshJob?.cancel()
        // Because StateFlow emits only changed values, setting an empty list first lets filtered
        // collectors see a non-empty list cleared. Setting null afterwards marks the cache as
        // unloaded without emitting anything to them.
        accountsFlow.value = emptyList()
        accountsFlow.value = null
    }

    private companion object {
        private const val FUNCTIONALITIES_FEATURE_MULTIBANKING = "MB_MULTIBANKING_FEATURE_TOGGLE2"
    }
}
