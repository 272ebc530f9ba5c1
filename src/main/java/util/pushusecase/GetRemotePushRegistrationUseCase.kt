package util.pushusecase

import com.eldevex.framework.error.exception.IceException
import util.manager.AccountStore
import util.pushdevice3.PushDeviceRegistration
import util.pushdevice3.PushDeviceRepository
import util.reload.Result
import util.reload.flatMapSuspend
import util.reload.map
class GetRemotePushRegistrationUseCase(
    private val profilesListManager: AccountStore,
    private val pushDeviceRepository: PushDeviceRepository
) {

    /**
     * Looks up the registration by token and keeps only its id.
     */
    suspend fun execute(): Result<Long> {
        return getDeviceTokenFromProfile(profilesListManager)
            .flatMapSuspend(pushDeviceRepository::getPushDeviceRegistrationByToken)
            .map(PushDeviceRegistration::id)
    }

    private fun getDeviceTokenFromProfile(
        profilesListManager: AccountStore
    ): Result<String> {
        // The account's authToken serves as the device token. Fails with CLIENT when no account is
        // selected or the token is null.
        return profilesListManager.getSelectedAccount()
            ?.authToken
            ?.let { Result.Success(it) }
            ?: Result.Failure(
                com.eldevex.framework.error.exception.ServerDataException(
                    IceException.IceExceptionType.CLIENT,
                    "Device token missing in profile DB"
                )
            )
    }
}
