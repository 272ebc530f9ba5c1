package util.languageapi

import com.calrinor.nl.mobile.payments.modules.settings.feature.language.api.data.result.LanguageResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import util.result.CommonApiResult

/**
 * Both calls share one path and send the BC number as a query parameter; the PUT sends the
 * response type as its request body.
 */
interface CommunicationPreferencesApi {

    /**
     * Saves the language preference for communications to the given BC number.
     */
    @PUT("/customer-communication-preferences/v1/languages")
    suspend fun putLanguage(@Query("bcNumber") bcNumber: String, @Body languageResponse: LanguageResponse): CommonApiResult<LanguageResponse>

    /**
     * Returns the preferred communication language for the given BC number.
     */
    @GET("/customer-communication-preferences/v1/languages")
    suspend fun getLanguage(@Query("bcNumber") bcNumber: String): CommonApiResult<LanguageResponse>
}
