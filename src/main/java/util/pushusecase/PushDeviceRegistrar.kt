/*
 * Registers a push device by forwarding token, public key and active flag to the repository,
 * returning its Result unchanged.
 */
package util.pushusecase

import util.pushdevice3.PushDeviceRegistration
import util.pushdevice3.PushDeviceRepository
import util.reload.Result

class PushDeviceRegistrar(private val pushDeviceRepository: PushDeviceRepository) {
    suspend fun registerPushDevice(
        token: String,
        publicKey: String,
        active: Boolean
    ): Result<PushDeviceRegistration> {
        // Named arguments keep token and publicKey, both Strings, from being passed in swapped
        // order.
        return pushDeviceRepository.registerPushDevice(
            token = token,
            publicKey = publicKey,
            active = active
        )
    }
}
