/*
 * Retrofit endpoint that asks the server for the compatibility status of an app version on an OS
 * version; platform defaults to Android.
 */
package util.appcompat.api

import com.calrinor.nl.mobile.payments.modules.appcompat.data.result.AppCompatResult
import retrofit2.http.GET
import retrofit2.http.Query
import util.result.CommonApiResult

internal interface AppCompatApi {
    @GET("/appcompatibilities")
    suspend fun getAppCompatStatus(
        @Query("appName") appName: String,
        @Query("appVersion") appVersion: String,
        @Query("platform") platform: String = "Android",
        @Query("osVersion") osVersion: String,
    ): CommonApiResult<AppCompatResult>
}
