/*
 * Implements the device-binding repository on top of IdVerificationApi and keeps no state besides
 * that API. Each method builds its request from its arguments, then passes the API call to
 * safeApiCall together with a callback chain. The handlers wrapped around
 * CallChainFactory.create() differ per endpoint.
 */
package util.devicebinding3

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.request.IDVerificationSelfieRequest
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.request.IDnVAccountCardNumberRequest
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDVerifyDocumentResult
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDVerifySelfieResult
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDnVAccountCardNumberResult
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDnVSoftTokenResult
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.model.DeviceBindingIdnVDocumentData
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenPasswordChallengeResult
import kotlinx.coroutines.withContext
import util.apicall.CallChainFactory
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.resulthandler.ForbiddenResponseCallback
import util.resulthandler.ServiceUnavailableCallback
import util.resulthandler.SuccessWithErrorCallback
import util.resulthandler.UnauthorizedCallback
import util.dispatchers.DispatcherProvider
import util.idverification.IdVerificationApi
import util.documentrequest.DocumentRequestMapper
import util.reload.Result

/**
 * Every call switches to the IO dispatcher, wraps its API call in safeApiCall with its own
 * callback chain, and converts the response with mapRequiredPayload.
 */
internal class DeviceBindingIdnvRepositoryImpl (
    private val api: IdVerificationApi,
) : DeviceBindingIdnvRepository {

    override suspend fun verifyAccountCardNumber(
        accountNumber: Long,
        cardNumber: Int,
    ): Result<IDnVAccountCardNumberResult> = withContext(DispatcherProvider.io) {
        // The request carries the two numbers unchanged; nothing is validated here.
        val request = IDnVAccountCardNumberRequest(accountNumber = accountNumber, cardNumber = cardNumber)
        // Only the forbidden-response handler wraps the base chain for this call, unlike the
        // selfie and document calls.
        safeApiCall(ForbiddenResponseCallback(CallChainFactory.create()), {
            api.createVerificationSession(request)
        }).let { it.mapRequiredPayload() }
    }

    override suspend fun verifySelfie(
        registrationData: RegistrationValue,
        data: DeviceBindingIdnVDocumentData,
    ): Result<IDVerifySelfieResult> = withContext(DispatcherProvider.io) {
        // The request reuses the account number, card number and verifyDocumentId from the
        // registration data, so the caller must have set them. data.selfieImage must be non-null:
        // the !! throws before safeApiCall runs, so the exception reaches the caller instead of a
        // Result.
        val request = IDVerificationSelfieRequest(
            accountNumber = registrationData.accountNumber,
            cardNumber = registrationData.cardNumber,
            documentExtractionRequestId = registrationData.verifyDocumentId,
            biometricContent = IDVerificationSelfieRequest.BiometricContent(listOf(data.selfieImage!!)),
            processType = IDVerificationSelfieRequest.ProcessType.DEVICE_BINDING,
        )
        // Unauthorized handling wraps the base chain and forbidden handling wraps that, so
        // forbidden is the outermost callback.
        safeApiCall(ForbiddenResponseCallback(UnauthorizedCallback(CallChainFactory.create())), {
            api.verifySelfie(request)
        }).let { it.mapRequiredPayload() }
    }

    override suspend fun verifyDocument(
        data: RegistrationValue,
        deviceBindingIdnVDocumentData: DeviceBindingIdnVDocumentData,
    ): Result<IDVerifyDocumentResult> = withContext(DispatcherProvider.io) {
        // The type argument is written out because the callback is stored in a val first, so there
        // is no expected type from safeApiCall to infer it from.
        val callback = ForbiddenResponseCallback(ServiceUnavailableCallback(UnauthorizedCallback(CallChainFactory.create<IDVerifyDocumentResult>())))
        // A new mapper is created on each call, and it converts the registration data and the
        // document data as one Pair.
        val request = DocumentRequestMapper().convert(data to deviceBindingIdnVDocumentData)
        safeApiCall(callback) {
            api.verifyDocument(request)
        }.let { it.mapRequiredPayload() }
    }

    override suspend fun createSoftTokenChallenge(): Result<SoftTokenPasswordChallengeResult> =
        withContext(DispatcherProvider.io) {
            // Both soft-token calls use the same success-with-error callback around the base
            // chain.
            safeApiCall(SuccessWithErrorCallback(CallChainFactory.create())) {
                api.createSoftTokenChallenge()
            }.let { it.mapRequiredPayload() }
        }

    override suspend fun verifySoftTokenResponse(
        challengeResponse: IDnVSoftTokenResult,
    ): Result<IDnVSoftTokenResult> = withContext(DispatcherProvider.io) {
        safeApiCall(SuccessWithErrorCallback(CallChainFactory.create())) {
            // The caller's result object is sent unchanged as the request body.
            api.verifySoftToken(challengeResponse)
        }.let { it.mapRequiredPayload() }
    }
}
