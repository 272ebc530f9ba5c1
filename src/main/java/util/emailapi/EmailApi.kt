package util.emailapi

import com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.request.EmailClientServiceRequest
import com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.result.EmailClientServiceResponse
import com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.result.EmailValidationResponse
import util.bfu.Body
import retrofit2.http.GET
import util.bfu.POST
import util.bfu.Path
import retrofit2.http.Query
import util.result.CommonApiResult

interface EmailApi {
    /**
     * All four values are sent as query parameters, including the address itself, and none has a
     * default, so every caller must supply them.
     */
    @GET("/ssr/emailaddresses/v1")
    suspend fun validateEmailAddress(
        @Query("organizationUnitId") organizationUnitId: Int,
        @Query("emailAddress") emailAddress: String,
        @Query("userId") userId: String,
        @Query("userIdType") userIdType: String,
    ): CommonApiResult<EmailValidationResponse>

    @POST("/ssr/servicerequests/client/email/v1")
    suspend fun submitEmailClientServiceRequest(
        @Body request: EmailClientServiceRequest,
    ): CommonApiResult<EmailClientServiceResponse>

    /**
     * Reads the status of a submitted request from the submit path with processId appended as a
     * path segment.
     */
    @GET("/ssr/servicerequests/client/email/v1/{processId}")
    suspend fun getEmailClientServiceStatus(
        @Path("processId") processId: String,
    ): CommonApiResult<EmailClientServiceResponse>
}
