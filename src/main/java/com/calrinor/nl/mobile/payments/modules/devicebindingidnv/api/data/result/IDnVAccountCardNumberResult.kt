/*
 * Maps the server reply for an account or card number into a user ID and a list of actions. Each
 * action ties a process type to an allowed or not-allowed indicator, and its reason is the only
 * nullable field in the file.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

data class IDnVAccountCardNumberResult(

    @Json(name = "userID") val userID: String,
    @Json(name = "actions") val actions: List<IDnVAccountAction>,

    ) : BaseAbnServerResult() {

    data class IDnVAccountAction(
        @Json(name = "processType") val processType: ProcessType,
        @Json(name = "userActionIndicator") val userActionIndicator: IDnVAccountActionIndicator,
        @Json(name = "reason") val reason: IDnVAccountActionReason?
    )

    data class IDnVAccountActionReason(
        @Json(name = "code") val code: String,
        @Json(name = "description") val description: String
    )

    @JsonClass(generateAdapter = false)
    enum class ProcessType {
        @Json(name = "DEVICE_BINDING") DEVICE_BINDING
    }

    @JsonClass(generateAdapter = false)
    enum class IDnVAccountActionIndicator {
        @Json(name = "ALLOWED") ALLOWED,
        @Json(name = "NOT_ALLOWED") NOT_ALLOWED
    }

}
