/*
 * Fetches a page of mutations for the given search on DispatcherProvider.io and wraps the outcome
 * in a Result.
 */
package util.jc

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationPage
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.SearchParams
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.contract.ContractAccountService
import util.dispatchers.DispatcherProvider
import util.reload.Result

class SearchMutationListUseCase(
    private val mutationsManager: ContractAccountService,
) {
    suspend fun execute(searchParams: SearchParams, searchText: String?): Result<MutationPage> = withContext(DispatcherProvider.io) {
        try {
            val result = mutationsManager.findAccount(searchParams,  searchText)
            if (result != null) {
                Result.Success(result)
            } else {
                val exception = ServerDataException(IceException.IceExceptionType.SERVER)
                Result.Failure(exception)
            }
        } catch (e: ServerDataException) {
            Result.Failure(e)
        }
    }
}
