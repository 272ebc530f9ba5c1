/*
 * Use case that submits captured identity-document data, together with the registration value, to
 * the device-binding repository. It adds no handling of its own and returns the repository's
 * Result as is.
 */
package util.usecase3

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDVerifyDocumentResult
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.model.DeviceBindingIdnVDocumentData
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import util.devicebinding3.DeviceBindingIdnvRepository
import util.reload.Result

class DocumentVerifier(private val repo: DeviceBindingIdnvRepository) {

    suspend fun verifyDocument(
        registrationValue: RegistrationValue,
        data: DeviceBindingIdnVDocumentData
    ): Result<IDVerifyDocumentResult> {
        return repo.verifyDocument(registrationValue, data)
    }
}
