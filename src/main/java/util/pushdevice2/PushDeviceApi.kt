/*
 * Declares the Retrofit endpoints under /pushdevice/v1 for creating a push device record, finding
 * one by its device token, and updating one by id. Each call returns its payload wrapped in
 * CommonApiResult.
 */
package util.pushdevice2

import com.calrinor.nl.mobile.payments.feature.pushnotifications.data.request.PushDeviceRequest
import com.calrinor.nl.mobile.payments.feature.pushnotifications.data.result.PushDeviceResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import util.result.CommonApiResult

interface PushDeviceApi {

    @POST("/pushdevice/v1")
    suspend fun registerPushDevice(@Body registration: PushDeviceRequest): CommonApiResult<PushDeviceResult>

    @GET("/pushdevice/v1")
    suspend fun getPushDeviceByToken(@Query("deviceToken") deviceToken: String): CommonApiResult<PushDeviceResult>

    /**
     * The id comes from a registration returned earlier by create or lookup, and it fills the {id}
     * path segment.
     */
    @PUT("/pushdevice/v1/{id}")
    suspend fun updatePushDevice(
        @Path("id") id: Long,
        @Body pushDeviceRequest: PushDeviceRequest
    ): CommonApiResult<PushDeviceResult>
}
