/*
 * Saves an updated push device registration through the repository and returns its Result as
 * given, with no checks or mapping here.
 */
package util.pushusecase

import util.pushdevice3.PushDeviceRegistration
import util.pushdevice3.PushDeviceRepository
import util.reload.Result

class UpdatePushDeviceRegistrationUseCase(
    private val pushDeviceRepository: PushDeviceRepository
) {

    suspend fun updateRegistration(registration: PushDeviceRegistration): Result<PushDeviceRegistration> {
        return pushDeviceRepository.savePushDeviceRegistration(registration)
    }
}
