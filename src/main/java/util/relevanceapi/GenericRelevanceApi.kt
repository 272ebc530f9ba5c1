/*
 * Declares Retrofit suspend calls for fetching generic relevant content and for deleting an
 * in-context message, and both results are wrapped in CommonApiResult.
 */
package util.relevanceapi

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.api.data.GenericDigitalRelevantContentResult
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import util.result.CommonApiResult
import util.result.EmptyPayload

interface GenericRelevanceApi {

    /**
     * The fixed 2001; prefix comes before bcNumber in the path. The channel header is always sent
     * as Mobile, while page and language come from the caller.
     */
    @GET("relevant/v1/dmpusers/2001;{bcNumber}/genericrelevantcontent")
    @Headers("channel: Mobile")
    suspend fun fetchGenericContent(
        @Header("page") page: String,
        @Header("language") language: String,
        @Path("bcNumber") bcNumber: String,
    ): CommonApiResult<GenericDigitalRelevantContentResult>

    @DELETE("incontextmessages/v1/{contentId}")
    suspend fun deleteInContextMessage(
        @Path("contentId") contentId: String
    ): CommonApiResult<EmptyPayload>
}
