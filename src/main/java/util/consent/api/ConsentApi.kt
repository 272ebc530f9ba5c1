/*
 * Declares the Retrofit endpoints for reading a consent and for patching it; each returns a
 * CommonApiResult that callers unwrap.
 */
package util.consent.api

import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.request.PatchConsentBody
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.ConsentOverview
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import util.result.CommonApiResult
import util.result.EmptyPayload

interface ConsentApi {

    /**
     * The patch is sent as a POST to a patch sub-path, and the allow-single-authentication header
     * is "true" unless a caller passes another value.
     */
    @POST("consents/{consentId}/patch")
    suspend fun patchConsent(
        @Header("allow-single-authentication")
        allowSingleAuthentication: String = "true",
        @Path("consentId") consentId: String,
        @Body body: PatchConsentBody,
    ): CommonApiResult<EmptyPayload>

    @GET("consents/{consentId}")
    suspend fun getConsent(
        @Path("consentId") consentId: String,
    ): CommonApiResult<ConsentOverview>

}
