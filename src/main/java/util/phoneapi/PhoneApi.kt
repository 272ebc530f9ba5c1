/*
 * Declares Retrofit endpoints for the phone number flow. A POST submits a client service request
 * body, and a GET validates a number from query parameters. Each is a suspend call that is typed
 * to return a CommonApiResult.
 */
package util.phoneapi

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneClientServiceRequest
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneClientServiceResponse
import com.calrinor.nl.mobile.payments.modules.personaldetails.phone.data.result.PhoneNumberValidationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import util.result.CommonApiResult

interface PhoneApi {

    @POST("/ssr/servicerequests/client/phone/v1")
    suspend fun submitPhoneClientServiceRequest(
        @Body request: PhoneClientServiceRequest
    ): CommonApiResult<PhoneClientServiceResponse>

    /**
     * Parameter names differ from the names sent: bcNumber goes out as userId, and idType goes out
     * as userIdType.
     */
    @Suppress("kotlin:S100")
    @GET("/ssr/phonenumbers/v1")
    suspend fun validatePhoneNumber(
        @Query("internationalCallingCode") internationalCallingCode: String,
        @Query("phoneNumber") phoneNumber: String,
        @Query("userId") bcNumber: String,
        @Query("userIdType") idType:String
    ): CommonApiResult<PhoneNumberValidationResponse>
}
