/*
 * Retrofit interface that posts an AvailabilityRequestItem as the JSON body and suspends until a
 * CommonApiResult wrapping the AvailabilityResponse comes back.
 */
package util.contact2

import com.calrinor.nl.mobile.payments.modules.contact.data.dao.request.AvailabilityRequestItem
import com.calrinor.nl.mobile.payments.modules.contact.data.dao.result.AvailabilityResponse
import retrofit2.http.Body
import retrofit2.http.POST
import util.result.CommonApiResult

interface AvailabilityApi {

    @POST("proxy/gms/genesys/1/service/availability-api")
    suspend fun fetchAvailability(@Body request: AvailabilityRequestItem): CommonApiResult<AvailabilityResponse>

}
