/*
 * Loads a contract's mutation page and wraps the outcome in Result. It returns the cached page
 * when allowed; otherwise it runs a search on the IO dispatcher and writes any page it gets back
 * into the cache. Each successful load stores a label from getAccountLabel in pendingDescription.
 * clearPendingDescription later writes that label as the account name. countNotBefore counts
 * mutations whose transactionDate compares after the account number that mutationsManager holds
 * for the contract.
 */
package util.usecase2

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationPage
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.SearchParams
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.eldevex.framework.error.exception.IceException
import kotlinx.coroutines.withContext
import util.contract.ContractAccountService
import util.contract.ContractDataStore
import util.manager.AccountStore
import util.dispatchers.DispatcherProvider
import util.reload.Result

class GetMutationsUseCase(
    private val mutationsManager: ContractAccountService,
    private val mutationsCacheManager: ContractDataStore,
    private val crashlyticsLogger: FirebaseCrashlytics,
    private val profilesListManager: AccountStore,
) {
    /**
     * Shared between get and clearPendingDescription. It is set on each successful load, and null
     * means there is no name waiting to be written.
     */
    private var pendingDescription: String? = null

    suspend fun get(
        contract: Contract,
        isLoadMore: Boolean,
        useCache: Boolean,
    ): Result<MutationPage> {

        // The cache is read even when useCache is false, because the cached page is passed to
        // searchAccount along with isLoadMore.
        val cached = mutationsCacheManager.getContractData(contract)
        // A cache hit skips the search but still refreshes pendingDescription from the cached
        // page.
        if (useCache && cached != null) {
            pendingDescription = mutationsManager.getAccountLabel(cached)
            return Result.Success(cached)
        }

        val searchParams = SearchParams().apply {
            account = contract.contractIban
        }

        return withContext(DispatcherProvider.io) {
            // Starts as a SERVER failure. Only ServerDataException is caught below, so any other
            // exception propagates out of get.
            var result: Result<MutationPage> =
                Result.Failure(com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.SERVER))

            try {
                val accountData =
                    mutationsManager.searchAccount(searchParams, cached, isLoadMore)

                // A null search result becomes a SERVER failure, and the cache and
                // pendingDescription are left unchanged.
                if (accountData != null) {
                    mutationsCacheManager.setContractData(contract, accountData)
                    pendingDescription = mutationsManager.getAccountLabel(accountData)
                    result = Result.Success(accountData)
                } else {
                    result = Result.Failure(com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.SERVER))
                }

            } catch (e: com.eldevex.framework.error.exception.ServerDataException) {
                // Tags the crash report with the selected account's hashHex before logging and
                // recording the exception.
                crashlyticsLogger.setUserId(profilesListManager.getSelectedAccount().hashHex)
                crashlyticsLogger.log("Something went wrong while retrieving mutations")
                crashlyticsLogger.recordException(e)

                result = Result.Failure(e)
            }

            result
        }
    }

    fun clearPendingDescription(contract: Contract) {
        if (pendingDescription != null) {
            val accountNumber = mutationsManager.getAccountNumber(contract)
            // The label is written only if no account number is stored or it differs from the
            // label. When they are equal, pendingDescription is not cleared.
            if (accountNumber == null || !accountNumber.contentEquals(pendingDescription)) {
                mutationsManager.setAccountName(contract, pendingDescription)
                pendingDescription = null
            }
        }
    }

    /**
     * Returns null for a null list. For a non-null list it returns the count of items that
     * isAtOrBefore rejects; an empty list gives 0.
     */
    fun countNotBefore(contract: Contract, mutations: List<MutationItem>?): Int? {
        var filtered: Int? = null
        mutations?.let{
            filtered = it.count {
                !isAtOrBefore(contract,it)
            }
        }
        return filtered
    }

    private fun isAtOrBefore(contract: Contract, mutation: MutationItem): Boolean{
        return mutationsManager.getAccountNumber(contract)?.let{
            // The account number is looked up again for every mutation, and compareTo <= 0 means
            // the mutation is at or before it.
            mutation.transactionDate.compareTo(it) <=0
        } ?: run {
            // With no stored account number, every mutation counts as at or before, so
            // countNotBefore returns 0 for any non-null list.
            return true
        }
    }
}
