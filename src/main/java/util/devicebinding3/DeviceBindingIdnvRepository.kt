/*
 * Declares the suspend operations for binding a device through identity verification: checking an
 * account and card number, verifying a document and a selfie, and creating and answering a
 * soft-token challenge. Every operation returns a Result wrapper instead of the bare payload.
 */
package util.devicebinding3

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDVerifyDocumentResult
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDVerifySelfieResult
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDnVAccountCardNumberResult
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDnVSoftTokenResult
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.model.DeviceBindingIdnVDocumentData
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenPasswordChallengeResult
import util.reload.Result

interface DeviceBindingIdnvRepository {

    suspend fun verifyAccountCardNumber(
        accountNumber: Long,
        cardNumber: Int,
    ): Result<IDnVAccountCardNumberResult>

    /**
     * Selfie and document verification both take the registration data together with the captured
     * document data.
     */
    suspend fun verifySelfie(
        registrationData: RegistrationValue,
        data: DeviceBindingIdnVDocumentData,
    ): Result<IDVerifySelfieResult>

    suspend fun verifyDocument(
        data: RegistrationValue,
        deviceBindingIdnVDocumentData: DeviceBindingIdnVDocumentData,
    ): Result<IDVerifyDocumentResult>

    suspend fun createSoftTokenChallenge(): Result<SoftTokenPasswordChallengeResult>

    /**
     * The answer is sent as an IDnVSoftTokenResult, and the verified outcome comes back in that
     * same type.
     */
    suspend fun verifySoftTokenResponse(
        challengeResponse: IDnVSoftTokenResult,
    ): Result<IDnVSoftTokenResult>
}
