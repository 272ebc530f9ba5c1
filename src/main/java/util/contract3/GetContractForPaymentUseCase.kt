/*
 * Produces a flow that yields the contract to pay with, running on the io dispatcher. An already
 * selected contract is emitted at once, and an empty manager yields Success(null). Otherwise the
 * flow fetches through loadIdinData, emitting Loading(true) before the fetch and Loading(false)
 * after it, then the result.
 */
package util.contract3

import com.calrinor.nl.mobile.payments.shared.models.Contract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import util.contract.ContractManager
import util.dispatchers.DispatcherProvider
import util.reload.Resource
import kotlin.coroutines.suspendCoroutine

class GetContractForPaymentUseCase (
    private val accountsManager: ContractManager
) {
    suspend fun execute(): Flow<Resource<Contract?>> = flow {
        val selectedContract = accountsManager.selectedContract
        if(selectedContract != null) {
            emit(Resource.Success(selectedContract))
        } else {
            if(accountsManager.isEmpty) {
                emit(Resource.Success(null))
            } else {
                // Collectors see Loading(true), then Loading(false), then the Success or Error, in
                // that order.
                emit(Resource.Loading(true))
                val result = fetchContract()
                emit(Resource.Loading(false))
                emit(result)
            }
        }
    }.flowOn(DispatcherProvider.io)

    /**
     * Suspends until loadIdinData invokes the callback, which resumes this continuation with the
     * outcome.
     */
    private suspend fun fetchContract(): Resource<Contract?> = suspendCoroutine { continuation ->
        accountsManager.loadIdinData(GetContractForPaymentCallback(continuation))
    }
}
