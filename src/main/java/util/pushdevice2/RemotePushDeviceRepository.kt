/*
 * Implements PushDeviceRepository on top of PushDeviceApi. Each method switches to the IO
 * dispatcher, makes one API call inside safeApiCall, requires a payload through
 * mapRequiredPayload, and converts it to a PushDeviceRegistration. The device description, OS
 * version and app name are fixed per instance and go into every create and update request, so only
 * the token, public key and active flag vary from call to call.
 */
package util.pushdevice2

import com.calrinor.nl.mobile.payments.feature.pushnotifications.data.request.PushDeviceRequest
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.pushdevice3.PushDeviceRegistration
import util.pushdevice3.PushDeviceRepository
import util.reload.Result
import util.reload.map

class RemotePushDeviceRepository(
    private val pushDeviceApi: PushDeviceApi,
    private val deviceDescription: String,
    private val osVersion: String,
    private val appName: String
) : PushDeviceRepository {

    override suspend fun registerPushDevice(
        token: String,
        publicKey: String,
        active: Boolean
    ): Result<PushDeviceRegistration> = withContext(DispatcherProvider.io) {
        safeApiCall {
            pushDeviceApi.registerPushDevice(
                PushDeviceRequest(
                    token = token,
                    publicKey = publicKey,
                    active = active,
                    description = deviceDescription,
                    appName = appName,
                    versionOs = osVersion
                )
            )
        }.mapRequiredPayload().map { it.toPushDeviceRegistration() }
    }

    override suspend fun savePushDeviceRegistration(registration: PushDeviceRegistration):
            Result<PushDeviceRegistration> = withContext(DispatcherProvider.io) {
        safeApiCall {
            // The update keeps the server id from the given registration. It resends this
            // instance's description, app name and OS version, not any values held in the
            // registration.
            pushDeviceApi.updatePushDevice(
                registration.id,
                pushDeviceRequest = PushDeviceRequest(
                    token = registration.token,
                    publicKey = registration.publicKey,
                    active = registration.active,
                    description = deviceDescription,
                    appName = appName,
                    versionOs = osVersion
                )
            )
        }.mapRequiredPayload().map { it.toPushDeviceRegistration() }
    }

    override suspend fun getPushDeviceRegistrationByToken(token: String):
            Result<PushDeviceRegistration> = withContext(DispatcherProvider.io) {
        safeApiCall {
            // The token is sent as the deviceToken query parameter, and this request has no body.
            pushDeviceApi.getPushDeviceByToken(deviceToken = token)
        }.mapRequiredPayload().map { it.toPushDeviceRegistration() }
    }
}
