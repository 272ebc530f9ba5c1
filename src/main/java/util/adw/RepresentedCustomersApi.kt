/*
 * Declares the Retrofit endpoint that fetches represented customers; its result wraps a response
 * that may be null.
 */
package util.adw

import com.calrinor.nl.mobile.payments.modules.personaldetails.bcselector.data.result.BusinessContactListResponse
import retrofit2.http.GET
import util.result.CommonApiResult

interface RepresentedCustomersApi {

    @GET("/representatives/representative/customers/v4")
    suspend fun fetchRepresentedCustomers(): CommonApiResult<BusinessContactListResponse?>
}
