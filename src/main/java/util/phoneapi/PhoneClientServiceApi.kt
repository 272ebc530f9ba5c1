/*
 * Declares a Retrofit suspend GET that fetches one phone client service request by its id, which
 * fills the {id} path segment.
 */
package util.phoneapi

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneClientServiceResponse
import retrofit2.http.GET
import retrofit2.http.Path
import util.result.CommonApiResult

interface PhoneClientServiceApi {

    @GET("/ssr/servicerequests/client/phone/v1/{id}")
    suspend fun getPhoneClientServiceById(
        @Path("id") id: String
    ): CommonApiResult<PhoneClientServiceResponse>
}
