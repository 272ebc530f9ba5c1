/*
 * Retrofit service for personal details data: business contacts from the service requests endpoint
 * and the periodic data review details. Both calls suspend and return a CommonApiResult wrapper.
 */
package util.api2

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PeriodicDataReview
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.SubjectBusinessContactsResponse
import retrofit2.http.GET
import retrofit2.http.Query
import util.result.CommonApiResult

interface PersonalDetailsApi {

    /**
     * Both arguments go out as query parameters, and encoded = false leaves Retrofit to URL-encode
     * the includeActions value.
     */
    @GET("/ssr/servicerequests/client/v1")
    suspend fun getBusinessContacts(
        @Query("businessContacts") businessContacts: String,
        @Query(value = "includeActions", encoded = false) includeActions: String
    ): CommonApiResult<SubjectBusinessContactsResponse>

    @GET("/pdr-details/v1")
    suspend fun getPeriodicDataReview(): CommonApiResult<PeriodicDataReview>
}
