/*
 * Returns the push registration id, preferring the value cached in the selected account's
 * expiresAt field. Otherwise it falls back to a remote lookup and writes a successful remote id
 * back onto the account. A missing account or null expiresAt counts as no cached value. A remote
 * failure is returned as is, and nothing is saved.
 */
package util.pushusecase

import com.eldevex.framework.error.exception.IceException
import util.manager.AccountStore
import util.reload.Result

class GetPushRegistrationIdUseCase(
    private val profilesListManager: AccountStore,
    private val getRemotePushRegistrationUseCase: GetRemotePushRegistrationUseCase,
    private val savePushRegistrationIdUseCase: SavePushRegistrationIdUseCase
) {

    suspend fun execute(): Result<Long> {
        val stored = getStoredRegistrationId()
        if (stored is Result.Success) return stored
        val result = getRemotePushRegistrationUseCase.execute()
        if (result is Result.Success) {
            savePushRegistrationIdUseCase.saveRegistrationId(result.value)
        }
        return result
    }

    /**
     * This failure only signals a cache miss; execute never returns it, since it then returns the
     * remote result.
     */
    private fun getStoredRegistrationId(): Result<Long> =
        profilesListManager.getSelectedAccount()?.expiresAt?.let { Result.Success(it) }
            ?: Result.Failure(
                com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.CLIENT)
            )
}
