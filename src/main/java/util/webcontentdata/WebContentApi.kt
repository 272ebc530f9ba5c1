/*
 * Retrofit endpoint for static web content: a GET that always sends the fixed app-id header,
 * passes the content id as tcmIds and uses the Authorization value from the caller.
 */
package util.webcontentdata

import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.data.result.ContentResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import util.result.CommonApiResult

interface WebContentApi {

    @Headers(value = ["app-id: MB"])
    @GET(value = "/webcontent/api/static")
    suspend fun fetchStaticContent(
        @Query("tcmIds") tcmIds: String,
        @Header("Authorization") authorization: String
    ): CommonApiResult<List<ContentResponse>>
}
