/*
 * Retrofit interface with two suspend endpoints, each returning its payload wrapped in
 * CommonApiResult. One is a PUT that sends a DepotDetailsRequest as the body. The other is a GET
 * on contracts that takes its service version from the x-aab-serviceversion header and its query
 * parameters from a map.
 */
package util.depot

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.request.DepotDetailsRequest
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractsResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotDetailsResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import util.result.CommonApiResult

interface DepotApi {
    /**
     * The converter configured on the Retrofit instance serializes the payload into the request
     * body.
     */
    @PUT("ssr/investment/depotdetails/")
    suspend fun fetchDepotDetails(@Body payload: DepotDetailsRequest): CommonApiResult<DepotDetailsResult>

    /**
     * V2
     */
    @GET("contracts")
    suspend fun fetchContracts(@Header("x-aab-serviceversion") contractVersion: String, @QueryMap queryMap: Map<String, String>): CommonApiResult<ContractsResult>
}
