/*
 * Declares the ID-verification and soft-token endpoints as a Retrofit service with suspend calls,
 * relative to the client's base URL. Every call returns its typed result wrapped in
 * CommonApiResult, which also carries the HTTP status code that the result handlers inspect. Each
 * endpoint takes one request body, except the challenge call, which sends none.
 */
package util.idverification

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.request.IDVerificationDocumentRequest
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.request.IDVerificationSelfieRequest
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.request.IDnVAccountCardNumberRequest
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDVerifyDocumentResult
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDVerifySelfieResult
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDnVAccountCardNumberResult
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDnVSoftTokenResult
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenPasswordChallengeResult
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import util.result.CommonApiResult

interface IdVerificationApi {

    /**
     * The includeActions query flag is fixed in the path, so every session created through this
     * call asks for it.
     */
    @POST("id-verification/sessions?includeActions=TRUE")
    suspend fun createVerificationSession(
        @Body request: IDnVAccountCardNumberRequest
    ): CommonApiResult<IDnVAccountCardNumberResult>

    @POST("id-verification/sessions/verifybiometric")
    suspend fun verifySelfie(
        @Body request: IDVerificationSelfieRequest
    ): CommonApiResult<IDVerifySelfieResult>

    @POST("id-verification/sessions/verifydocument")
    suspend fun verifyDocument(
        @Body request: IDVerificationDocumentRequest
    ): CommonApiResult<IDVerifyDocumentResult>

    /**
     * Sends the soft-token response with PUT and expects a result of that same type back.
     */
    @PUT("softtokens/verifysofttokenresponse")
    suspend fun verifySoftToken(
        @Body request: IDnVSoftTokenResult
    ): CommonApiResult<IDnVSoftTokenResult>

    /**
     * Sends a POST without a body and returns the challenge that the soft-token response answers.
     */
    @POST("softtokens/createsofttokenchallenge")
    suspend fun createSoftTokenChallenge(): CommonApiResult<SoftTokenPasswordChallengeResult>
}
