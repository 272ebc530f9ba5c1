/*
 * Suspend contract for registering a push device, finding a registration by token and saving one.
 * Each outcome comes back wrapped in Result.
 */
package util.pushdevice3

import util.reload.Result

interface PushDeviceRepository {
    suspend fun registerPushDevice(
        token: String,
        publicKey: String,
        active: Boolean
    ): Result<PushDeviceRegistration>

    suspend fun getPushDeviceRegistrationByToken(
        token: String
    ): Result<PushDeviceRegistration>

    suspend fun savePushDeviceRegistration(
        registration: PushDeviceRegistration
    ): Result<PushDeviceRegistration>
}
