/*
 * Declares one suspending GET on /disturbancemessages whose query defaults ask for all active
 * messages on Android and report the device's OS release.
 */
package util.disturbance

import android.os.Build
import com.calrinor.nl.mobile.payments.shared.sdm.data.result.DisturbanceMessagesResult
import retrofit2.http.GET
import retrofit2.http.Query
import util.result.CommonApiResult

interface DisturbanceMessagesApi {
    /**
     * A caller that omits appName or appVersion sends them as empty query values; osVersion's
     * default is read on each call.
     */
    @GET("/disturbancemessages")
    suspend fun getDisturbanceMessages(
        @Query("id") id: String = "ALL",
        @Query("status") status: String = "ACTIVE",
        @Query("appName") appName: String = "",
        @Query("appVersion") appVersion: String = "",
        @Query("platform") platform: String = "Android",
        @Query("osVersion") osVersion: String = Build.VERSION.RELEASE
    ): CommonApiResult<DisturbanceMessagesResult>
}
