/*
 * Stores the chat secure key through StorageApi. Each operation runs through one helper that
 * switches to the IO dispatcher, wraps the request in safeApiCall and maps it to a Result. The
 * helper then returns the payload or throws the failure's exception. A save that fails falls back
 * once to custom storage.
 */
package util.chat2

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.StorageFetchAllResponse
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.result.CommonApiResult
import util.reload.Result
import util.dispatchers.DispatcherProvider
import util.storage2.StorageApi

class ChatSessionsRepositoryImpl(
	private val storageApi: StorageApi
) : ChatSessionsRepository {

	override suspend fun getExistingSecureKey(): String? =
		executeRequestWithSuccessOrThrow { storageApi.fetchStorage() }
			.secureKey

	override suspend fun saveSecureKey(secureKey: String) {
		try {
			// Any exception here triggers a single retry through saveCustomStorage, and a failure
			// there propagates to the caller.
			executeRequestWithSuccessOrThrow { storageApi.saveStorage(secureKey) }
		} catch (exception: Exception) {
			/**
			 * If saving storage fails, try with saving custom storage
			 */
			executeRequestWithSuccessOrThrow { storageApi.saveCustomStorage(secureKey) }
		}
	}

	override suspend fun clearSecureKey() {
		executeRequestWithSuccessOrThrow { storageApi.deleteStorage() }
	}

	/**
	 * Callers get either the payload value or the thrown exception, never a Result wrapper.
	 */
	private suspend fun <T> executeRequestWithSuccessOrThrow(block: suspend () -> CommonApiResult<T>): T {
		return withContext(DispatcherProvider.io) {
			when (
				val result = safeApiCall { block() }
					.mapRequiredPayload()
			) {
				is Result.Success -> result.value
				is Result.Failure -> throw result.exception
			}
		}
	}
}
