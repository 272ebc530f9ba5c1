/*
 * Declares the Retrofit endpoints for Google Pay card setup: a POST that sends a pre-digitization
 * request body, and a GET that lists available card numbers. Each is a suspend call whose result
 * is wrapped in CommonApiResult.
 */
package util.googlepayapi

import com.calrinor.nl.mobile.payments.modules.googlepay.data.request.PreDigitizationModel
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.AvailableCardsResult
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.PreDigitizationResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import util.result.CommonApiResult

interface GooglePayApi {
    @POST("paymenttokens/v2/gpaypredigitization")
    suspend fun preDigitize(@Body preDigitizationRequest: PreDigitizationModel): CommonApiResult<PreDigitizationResult>

    @GET("paymenttokens/v3/availablePans?filterTokensByPartyId=500")
    suspend fun getAvailablePans(): CommonApiResult<AvailableCardsResult>
}
