package util.appcompat.api

import com.calrinor.nl.mobile.payments.modules.appcompat.data.result.AppCompatResult
import util.bfu.f
import util.bfu.t
import util.result.CommonApiResult

interface AppCompatApi {
    @f(a = "/appcompatibilities")
    suspend fun getAppCompatStatus(
        @t(a = "appName") appName: String,
        @t(a = "appVersion") appVersion: String,
        @t(a = "platform") platform: String = "Android",
        @t(a = "osVersion") osVersion: String,
    ): CommonApiResult<AppCompatResult>
}
