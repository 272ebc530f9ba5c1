/*
 * Use case that asks the repository to verify a selfie for the given registration value. It takes
 * the same document data type as document verification and returns the repository's Result
 * unchanged.
 */
package util.usecase3

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDVerifySelfieResult
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.model.DeviceBindingIdnVDocumentData
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import util.devicebinding3.DeviceBindingIdnvRepository
import util.reload.Result

class SelfieVerifier(private val repo: DeviceBindingIdnvRepository) {

    suspend fun verifySelfie(
        registrationValue: RegistrationValue,
        data: DeviceBindingIdnVDocumentData
    ): Result<IDVerifySelfieResult> {
        return repo.verifySelfie(registrationValue, data)
    }
}
