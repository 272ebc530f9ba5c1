package util.api.client

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.ClientDataResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import util.result.CommonApiResult

/**
 * Service interface for fetching specific client information.
 */
interface ClientDataApi {
    /**
     * Requests client's data for the given client id and for the given details
     *
     * @param[id] client's identifier.
     * @param[includeDetails] detail types to include.
     */
    @GET("/ssr/clients/v2/{id}")
    suspend fun fetchClientData(
        @Path("id") id: String,
        @Query(value = "includeDetails", encoded = false) includeDetails: String
    ): CommonApiResult<ClientDataResponse>
}
