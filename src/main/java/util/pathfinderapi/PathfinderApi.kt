/*
 * Retrofit declaration of the pathfinder content endpoint: a suspending GET sending the tcm id as
 * a query parameter, a fixed app-id header and the caller's Authorization header, with the body
 * wrapped in CommonApiResult.
 */
package util.pathfinderapi

import com.calrinor.nl.mobile.payments.feature.pathfinder.data.dao.result.PathfinderContentResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import util.result.CommonApiResult

interface PathfinderApi {

    @Headers(value = ["app-id: MB"])
    @GET(value = "/webcontent/api/pathfinder")
    suspend fun fetchPathfinder(
        @Query("tcmId") tcmId: String,
        @Header("Authorization") authorization: String
    ): CommonApiResult<PathfinderContentResponse>
}
