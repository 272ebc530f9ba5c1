/*
 * Retrofit declarations for the contracts endpoint.
 */
package util.contracts3

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.ContractResult
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap
import util.result.CommonApiResult

interface ContractsApi {

    /**
     * Both methods send the service version header and the query map to the same path and differ
     * only in name.
     */
    @GET("contracts")
    suspend fun getContracts(
        @Header("x-aab-serviceversion") version: String,
        @QueryMap queryParams: Map<String, String?>,
    ): @JvmSuppressWildcards CommonApiResult<ContractResult>

    @GET("contracts")
    suspend fun getContractsFallback(
        @Header("x-aab-serviceversion") version: String,
        @QueryMap queryParams: Map<String, String?>,
    ): @JvmSuppressWildcards CommonApiResult<ContractResult>

}
